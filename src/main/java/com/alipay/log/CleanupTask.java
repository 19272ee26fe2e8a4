/*
 * Runnable that LogFileCleaner.startCleanup uses to run cleanOldLogs off the caller's thread. Any
 * Exception is written through Logger2 rather than ending the thread.
 */
package com.alipay.log;

import com.android.internal.util.Predicate;

final class CleanupTask implements Runnable {
    final LogFileCleaner owner;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    CleanupTask(LogFileCleaner owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        try {
            owner.cleanOldLogs();
        } catch (Exception e) {
            Logger2.writeException(e);
        }
    }
}
