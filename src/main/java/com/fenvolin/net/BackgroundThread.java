/*
 * Thread that drops itself to Android's background priority when it starts, then runs the runnable
 * it was given.
 */
package com.fenvolin.net;

import android.os.Process;

/**
 * 设置后台线程
 */
class BackgroundThread extends Thread {
    
    public BackgroundThread(ThreadGroup group, Runnable runnable, String threadName) {
        super(group, runnable, threadName);
    }

    @Override
    public void run() {
        // The priority is set inside run so it applies to the new thread itself rather than to the
        // thread that created it.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        super.run();
    }

}
