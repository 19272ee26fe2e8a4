/*
 * Reacts to the pay result broadcast that WXPayHelper registers. Depending on the result code, it
 * posts to the main thread either a reload of the helper's callback URL or a failure toast.
 */
package com.fenvolin.jsbridge.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

class WXPayResultReceiver extends BroadcastReceiver {

    final WXPayHelper payHelper;

    WXPayResultReceiver(WXPayHelper payHelper) {
        this.payHelper = payHelper;
    }

    @Override
    public void onReceive(final Context context, Intent data) {
        if (!WXPayHelper.payAction.equals(data.getAction()))return;
        // An absent extra gives -1, which falls through all branches unless a handler configured
        // -1 as one of its codes.
        int resultCode = data.getIntExtra(WXPayHelper.resultKey, -1);
        // 支付成功回到原来web页面，并显示结果
        if (resultCode == WXPayHelper.successCode) {
            // Posting to the main looper keeps the WebView load and the Toast on the UI thread.
            // Codes matching none of the three are ignored.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    payHelper.loadCallbackUrl();
                }
            });
            // 支付失败或取消，显示支付失败信息
        } else if (resultCode == WXPayHelper.errorCode || resultCode == WXPayHelper.cancelCode) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    payHelper.showPayFailed();
                }
            });

        }
    }
}
