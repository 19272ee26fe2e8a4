/*
 * Per-activity handler for the kicked-out broadcast: register installs an ActivityCloseReceiver
 * for that action and unregister removes it, so the two calls are meant to be paired.
 * showOfflineDialog asks whether to reconnect. The dialogShowing flag, cleared by both button
 * listeners, stops a second dialog from stacking on the first.
 */
package com.fenvolin.lib.im.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

import com.fenvolin.lib.device.AppUtils;
import com.fenvolin.lib.im.report.ActionNames;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 监听下线，并弹出对话窗口提醒
 */
class OfflineNotifier {

    /**
     * Shared by all notifiers and incremented on each register, so each later registration gets a
     * higher priority; the first call sets 2.
     */
    protected static AtomicInteger priorityCounter = new AtomicInteger(1);

    boolean dialogShowing = false;

    private BroadcastReceiver receiver;

    private Activity activity;

    public OfflineNotifier(Activity activity) {
        this.activity = activity;
    }

    public void register() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ActionNames.kickedOutAction(activity));

        filter.setPriority(priorityCounter.incrementAndGet());

        filter.addCategory(Intent.CATEGORY_DEFAULT);

        receiver = new ActivityCloseReceiver(this, activity);
        activity.registerReceiver(receiver, filter);
    }

    public void unregister() {
        if (receiver != null) {
            activity.unregisterReceiver(receiver);
        }
    }

    final void showOfflineDialog(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        if (dialogShowing) {
            return;
        }

        // When isAppOnTop reports false, no dialog is shown and the flag stays clear, so a later
        // broadcast can still show one.
        if (!AppUtils.isAppOnTop(activity.getApplicationContext())) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("在其它设备或应用中正在使用聊天功能，当前聊天暂时下线。是否重新连接？");
        builder.setPositiveButton("取消", new ReconnectClickListener(this, activity));
        builder.setNegativeButton("重新上线", new CancelClickListener(this));
        // The dialog is not cancelable, so it closes only through a button, and the buttons are
        // the only paths that reset dialogShowing.
        builder.setCancelable(false);
        builder.show();

        dialogShowing = true;
    }

}
