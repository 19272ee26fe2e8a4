/*
 * Builds a fixed-size thread pool whose queue order follows the requested processing type. Its
 * threads come from DefaultThreadFactory, which sets their names and priority.
 */
package com.fenvolin.lib.file.loader;

import com.fenvolin.lib.file.loader.util.QueueProcessingType;
import com.fenvolin.lib.file.loader.util.deque.LIFOLinkedBlockingDeque;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ExecutorFactory {

    /**
     * Creates default task executor
     */
    public static Executor createExecutor(int threadPoolSize,
                                          int threadPriority,
                                          QueueProcessingType tasksProcessingType) {
        // LIFO uses a deque that hands out the newest task first; any other type gets a plain
        // first-in, first-out queue.
        BlockingQueue<Runnable> taskQueue = tasksProcessingType == QueueProcessingType.LIFO ? new LIFOLinkedBlockingDeque<Runnable>()
                : new LinkedBlockingQueue<Runnable>();
        // Core and maximum sizes are equal and the keep-alive is zero, so the pool runs
        // threadPoolSize threads and extra tasks wait in the queue.
        return new ThreadPoolExecutor(threadPoolSize, threadPoolSize, 0L, TimeUnit.MILLISECONDS, taskQueue,
                newThreadFactory(threadPriority, "uil-pool-"));
    }

    private static ThreadFactory newThreadFactory(int threadPriority, String threadNamePrefix) {
        return new DefaultThreadFactory(threadPriority, threadNamePrefix);
    }
}
