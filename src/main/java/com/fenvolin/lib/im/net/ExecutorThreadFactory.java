/*
 * Names pool threads "IM Executor Service <count> (<poolId>)", for example "IM Executor Service 0
 * (3)", and marks them as daemons so they don't keep the process alive.
 */
package com.fenvolin.lib.im.net;

import java.util.concurrent.ThreadFactory;

final class ExecutorThreadFactory implements ThreadFactory {
    private int threadCount = 0;
    private final int poolId;

    ExecutorThreadFactory(int poolId) {
        this.poolId = poolId;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "IM Executor Service "
                + (threadCount++) + " ("+poolId+")");
        thread.setDaemon(true);
        return thread;
    }
}
