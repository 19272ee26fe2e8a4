/*
 * Dialog button handler for OfflineNotifier: sets the SDK's ignore-auto-connect flag, broadcasts
 * the exit-on-kickout action that FinishActivityReceiver checks for, and clears the owner's dialog
 * flag.
 */
package com.fenvolin.lib.im.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.fenvolin.lib.im.ImSdk;
import com.fenvolin.lib.im.report.ActionNames;

class ReconnectClickListener implements DialogInterface.OnClickListener {

    final OfflineNotifier owner;
    final Activity activity;

    ReconnectClickListener(OfflineNotifier owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ImSdk.getInstance().setIgnoreAutoConnect(true);

        // 发送关闭页面的广播
        String action = ActionNames.exitWhenKickoutAction(activity);
        Intent intent = new Intent(action);
        // Every category on an intent must appear in a receiver's filter, so only filters that
        // list CATEGORY_DEFAULT receive this broadcast.
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        activity.sendBroadcast(intent);
        owner.dialogShowing = false;
    }

}
