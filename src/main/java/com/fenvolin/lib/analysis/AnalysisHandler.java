/*
 * A Handler on the analysis looper that turns each MESSAGE_CHECK into a call to its owner's
 * checkIdle, so the idle check runs on that background thread; other message codes are ignored.
 */
package com.fenvolin.lib.analysis;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.android.internal.util.Predicate;

class AnalysisHandler extends Handler {
    final AnalysisThread owner;

    static final int MESSAGE_CHECK = 100;

    static {
        // never true; only keeps a reference to Predicate
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public AnalysisHandler(AnalysisThread thread, Looper looper) {
        super(looper);
        owner = thread;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case MESSAGE_CHECK:
                owner.checkIdle();
                break;
        }
    }
}
