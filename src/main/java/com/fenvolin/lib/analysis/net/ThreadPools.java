package com.fenvolin.lib.analysis.net;

import com.android.internal.util.Predicate;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Shared executors for network I/O and prioritized business tasks.
 */
class ThreadPools {

    public static ExecutorService ioExecutor;
    public static ExecutorService businessExecutor;

    /**
     * 初始化线程池
     */
    static {
        // The IO pool's sizes and queue come from ThreadPoolConfig. When it is saturated,
        // CallerRunsPolicy runs the rejected task on the submitting thread.
        BlockingQueue<Runnable> ioWorkQueue = ThreadPoolConfig.createWorkQueue(ThreadPoolConfig.ThreadPoolType.IO_BUSY);
        ioExecutor = new ThreadPoolExecutor(ThreadPoolConfig.getPoolSize(ThreadPoolConfig.ThreadPoolType.IO_BUSY),
                ThreadPoolConfig.getMaxPoolSize(ThreadPoolConfig.ThreadPoolType.IO_BUSY),
                10L, TimeUnit.SECONDS, ioWorkQueue,
                ThreadPoolConfig.createThreadFactory(), new ThreadPoolExecutor.CallerRunsPolicy());

        // Four fixed threads take work from a priority queue ordered by RequestPriorityComparator.
        // Tasks must go through execute(): submit() wraps them in FutureTask, which the comparator
        // treats as equal.
        businessExecutor = new ThreadPoolExecutor(4, 4, 10L, TimeUnit.SECONDS, new PriorityBlockingQueue<Runnable>(60, new RequestPriorityComparator()),
                new ThreadPoolExecutor.DiscardOldestPolicy());
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }
}
