/*
 * Sizes thread pools from the processor count and builds their work queues. IO-bound pools get
 * three times the processor count as core size, two or three times that as maximum, and a queue
 * bound of one sixth of the maximum. Compute pools get one thread more than the processor count
 * and a queue bound of Integer.MAX_VALUE. Queues order their work with RequestPriorityComparator.
 */
package com.fenvolin.lib.analysis.net;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;

class ThreadPoolConfig {

    static enum ThreadPoolType {
        IO_BUSY, // IO密集型
        COMPUTE_BUSY // CPU密集型
    }

    static public int getPoolSize(ThreadPoolType poolType) {

        int maxSystemThreads = Runtime.getRuntime().availableProcessors();
        // A single-processor device is counted as two.
        if (maxSystemThreads <= 1) {
            maxSystemThreads = 2;
        }

        int poolSize = 0;
        switch (poolType) {
            case IO_BUSY:
                // With 4 processors, the IO core size is 12 and the compute size is 5.
                poolSize = 3 * maxSystemThreads;
                break;
            case COMPUTE_BUSY:
                poolSize = maxSystemThreads + 1;
                break;
            default:
                break;
        }
        return poolSize;
    }

    static public int getMaxPoolSize(ThreadPoolType poolType) {

        // The raw processor count is read again, so the two-processor floor from getPoolSize does
        // not apply to the test below.
        int maxSystemThreads = Runtime.getRuntime().availableProcessors();
        int maxPoolSize = getPoolSize(poolType);

        switch (poolType) {
            case IO_BUSY:
                // With 4 processors this gives 12 times 2, which is 24; with 1 or 2 processors it
                // gives 6 times 3, which is 18.
                if (maxSystemThreads <= 2) {
                    maxPoolSize = maxPoolSize * 3;
                } else {
                    maxPoolSize = maxPoolSize * 2;
                }
                break;
            case COMPUTE_BUSY:
                break;
            default:
                // Unreachable, since the enum declares just the two handled values.
                maxPoolSize = 0;
                break;
        }
        return maxPoolSize;
    }

    static public <E> BlockingQueue<E> createWorkQueue(ThreadPoolType poolType) {

        int maxPoolSize = getMaxPoolSize(poolType);
        int sizeOfWorkQueue = 0;
        switch (poolType) {
            case IO_BUSY:
                // That is 24 / 6 = 4 queued tasks for 4 processors and 18 / 6 = 3 for two or
                // fewer, so the bound is always at least 1, as BoundPriorityQueue requires.
                sizeOfWorkQueue = maxPoolSize / 6;
                break;
            case COMPUTE_BUSY:
                // Effectively no bound.
                sizeOfWorkQueue = Integer.MAX_VALUE;
                break;
            default:
                break;
        }
        @SuppressWarnings("unchecked")
        BlockingQueue<E> queueWorks = new BoundPriorityQueue(sizeOfWorkQueue, new RequestPriorityComparator());
        return queueWorks;
    }

    static public ThreadFactory createThreadFactory() {
        ThreadFactory threadFactory = new BusinessThreadFactory();
        return threadFactory;
    }
}
