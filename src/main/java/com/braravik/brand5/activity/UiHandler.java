/*
 * Routes the results of background requests to a BaseActivity on the main looper, choosing the
 * error or data callback by the type of msg.obj.
 */
package com.braravik.brand5.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.fenvolin.net.response.ErrorInfo;

import java.lang.ref.WeakReference;

/**
 * The page's request callback: a request sends the message it was given with its result or its
 * ErrorInfo as obj, and the message's what (the caller id) goes back to the page unchanged.
 */
class UiHandler extends Handler {
    private final WeakReference<BaseActivity> activityRef;

    UiHandler(BaseActivity activity) {
        super(Looper.getMainLooper());
        // Held weakly so that a queued message does not keep a closed activity in memory.
        activityRef = new WeakReference<BaseActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        BaseActivity activity = activityRef.get();
        // Results that arrive after the page was collected, or after it started finishing, are
        // dropped.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Anything that is not an ErrorInfo, null included, goes to onDataLoaded.
        if (msg.obj instanceof ErrorInfo) {
            activity.onError(msg.what, (ErrorInfo) msg.obj);
        } else {
            activity.onDataLoaded(msg.what, msg.obj);
        }
    }
}
