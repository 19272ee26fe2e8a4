/*
 * Forwards a web-link broadcast to WebViewActivity by reusing the received intent, so its extras
 * travel along, and copies its "url" extra into "webview_url".
 */
package com.braravik.brand5.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.internal.util.Predicate;
import com.braravik.brand5.ui.activity.WebViewActivity;

/**
 * 使用IM支持的跳webview方式
 */
public class IMJumpToWebViewReceiver extends BroadcastReceiver {
    static {
        // never runs; only keeps a reference to Predicate
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.fenvolin.weblink.package.com.braravik.brand5".equals(intent.getAction())) {
            String url = intent.getStringExtra("url");
            intent.setClass(context, WebViewActivity.class);
            intent.putExtra("webview_url", url);
            // A receiver's context is not an activity, so the new-task flag is needed to start
            // one. setFlags also replaces any flags the broadcast carried.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
