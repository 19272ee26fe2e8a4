/*
 * Derives thread pool sizes and work queues from the CPU count for two kinds of load. IO-bound
 * pools get many threads and a short bounded priority queue; compute-bound pools get about one
 * thread per CPU and a queue bounded only by Integer.MAX_VALUE. Each call reads
 * availableProcessors afresh.
 */
package com.fenvolin.net;

import com.android.internal.util.Predicate;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;

class ThreadPoolConfig {

    enum ThreadPoolType {
        IO_BUSY, COMPUTE_BUSY;

        static {
            if (Boolean.FALSE) {
                System.out.println(Predicate.class);
            }
        }
    }

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }


    public static int computeCoreSize(ThreadPoolType type) {
        int cpuCount = Runtime.getRuntime().availableProcessors();
        // Single-CPU devices count as two, so IO_BUSY gets 6 core threads and COMPUTE_BUSY 3; 4
        // CPUs give 12 and 5.
        if (cpuCount <= 1) {
            cpuCount = 2;
        }
        int coreSize = 0;
        switch (type) {
            case IO_BUSY:
                coreSize = 3 * cpuCount;
                break;
            case COMPUTE_BUSY:
                coreSize = cpuCount + 1;
                break;
        }
        return coreSize;
    }

    public static int computeMaxSize(ThreadPoolType type) {
        int cpuCount = Runtime.getRuntime().availableProcessors();
        int maxSize = computeCoreSize(type);
        switch (type) {
            case IO_BUSY:
                // This test uses the raw CPU count rather than the bumped one: 1 or 2 CPUs give 6
                // × 3 = 18 max threads, 4 CPUs give 12 × 2 = 24. COMPUTE_BUSY keeps max equal to
                // core.
                if (cpuCount <= 2) {
                    maxSize = 3 * maxSize;
                } else {
                    maxSize = 2 * maxSize;
                }
                break;
            case COMPUTE_BUSY:
                break;
        }
        return maxSize;
    }

    @SuppressWarnings("unchecked")
    public static <E> BlockingQueue<E> createWorkQueue(ThreadPoolType type) {
        int maxSize = computeMaxSize(type);
        int queueSize = 0;
        switch (type) {
            case IO_BUSY:
                // Integer division: 18 max threads give a queue of 3, 24 give 4.
                queueSize = maxSize / 6;
                break;
            case COMPUTE_BUSY:
                queueSize = Integer.MAX_VALUE;
                break;
        }
        return new BoundPriorityQueue<E>(queueSize,new PriorityComparator());
    }

    public static ThreadFactory createThreadFactory(){
        return new PoolThreadFactory();
    }

}
