/*
 * Makes named, non-daemon pool threads at a fixed priority, numbering both the factories and the
 * threads each one creates.
 */
package com.fenvolin.lib.file.loader;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

class DefaultThreadFactory implements ThreadFactory {

    private static final AtomicInteger          poolNumber          = new AtomicInteger(1);
    private final ThreadGroup                   group;
    private final AtomicInteger                 threadNumber        = new AtomicInteger(1);
    private final String                        namePrefix;

    private final int                           priority;

    DefaultThreadFactory(int threadPriority, String threadNamePrefix) {
        priority = threadPriority;
        SecurityManager s = System.getSecurityManager();
        group = (s != null) ? s.getThreadGroup() : Thread.currentThread().getThreadGroup();
        // The static counter gives each factory its own pool number. With prefix "uil-pool-", the
        // first factory names its threads uil-pool-1-thread-1, uil-pool-1-thread-2, and the next
        // factory starts at uil-pool-2-thread-1.
        namePrefix = threadNamePrefix + poolNumber.getAndIncrement() + "-thread-";
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread t = new Thread(group, r, namePrefix + threadNumber.getAndIncrement(), 0);
        // A new thread inherits daemon status from the thread creating it, so that status is
        // cleared here.
        if (t.isDaemon()) t.setDaemon(false);
        t.setPriority(priority);
        return t;
    }
}
