/*
 * Owns one background HandlerThread named analysis, onto which the tracker's work is posted, plus
 * a check that reschedules itself every 20 seconds. Each post records lastActiveTime. Each check
 * either triggers the pending reports of the log stores or, after more than five minutes without a
 * post, quits the thread. Quitting also clears the shared instance, so the next post or
 * getInstance builds a fresh thread. post and the idle check share the static instance and
 * lastActiveTime under the class lock.
 */
package com.fenvolin.lib.analysis;

import android.content.Context;
import android.os.HandlerThread;
import android.os.Looper;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.analysis.log.Logger2;
import com.fenvolin.lib.analysis.network.NetworkUtils;
import com.fenvolin.lib.config.IdentityUtil;

class AnalysisThread {
    private final static Logger2 LOG = NetworkUtils.getLogger();

    private static AnalysisThread instance = null;

    private Looper looper;

    private AnalysisHandler handler;

    /**
     * 0 means there has been no post since the thread started or since the last quit, so the check
     * keeps polling instead of quitting.
     */
    private static long lastActiveTime = 0;

    static {
        // never true; only keeps a reference to Predicate
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    private AnalysisThread() {
        HandlerThread thread = new HandlerThread("analysis");
        thread.start();
        looper = thread.getLooper();
        handler = new AnalysisHandler(this, looper);
        handler.sendEmptyMessageDelayed(AnalysisHandler.MESSAGE_CHECK, 20000L);
    }

    public static AnalysisThread getInstance() {
        if (instance == null) {
            instance = new AnalysisThread();
        }
        return instance;
    }

    public void post(Runnable r) {
        synchronized (AnalysisThread.class) {
            if (instance == null) {
                instance = new AnalysisThread();
            }
            // Posts to the current static instance rather than to this object, so a caller holding
            // a released instance still reaches a live thread.
            instance.handler.post(r);
            lastActiveTime = System.currentTimeMillis();
        }
    }

    public boolean isReleased() {
        return handler == null;
    }

    final void checkIdle() {
        if (lastActiveTime == 0) {
            handler.sendEmptyMessageDelayed(AnalysisHandler.MESSAGE_CHECK, 20000L);
            return;
        }
        long now = System.currentTimeMillis();
        long idle = now - lastActiveTime;
        // Example: a last post at 0 ms and a check at 310000 ms give 310000, which is above
        // 300000, so the thread quits. The time is read again under the lock because a post may
        // have landed in between.
        if (idle > (1000 * 60 * 5)) {
            synchronized (AnalysisThread.class) {
                if (instance != null) {
                    if (System.currentTimeMillis() - lastActiveTime > (1000 * 60 * 5)) {
                        instance.quit();
                    } else {
                        handler.sendEmptyMessageDelayed(AnalysisHandler.MESSAGE_CHECK, 20000L);
                    }
                }
            }
        } else {
            handler.sendEmptyMessageDelayed(AnalysisHandler.MESSAGE_CHECK, 20000L);

            Context ctx = IdentityUtil.appContext;
            if (ctx != null) {
                if (ConfigManager.isCrashEnabled()) {
                    CrashHandler.getInstance(ctx).reportPending();
                }
                EventManager.getInstance(ctx).reportPending();
                ApmLogStore.getInstance(ctx).reportPending();
                BasicLogStore.getInstance(ctx).reportPending();
            }

            LOG.debug("check analysis thread IDLE");
        }
    }

    private void quit() {
        if (handler != null) {
            handler.removeMessages(AnalysisHandler.MESSAGE_CHECK);
            handler = null;
        }
        if (looper != null) {
            looper.quit();
            looper = null;
        }
        instance = null;
        lastActiveTime = 0;

        Context ctx = IdentityUtil.appContext;
        EventManager.getInstance(ctx).flushEvents();

        LOG.debug("analysis thread quit");
    }

}
