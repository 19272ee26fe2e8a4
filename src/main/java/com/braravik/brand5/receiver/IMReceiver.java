/*
 * Turns IM broadcasts into activity launches: the chat action opens ImChatActivity and the
 * chat-list action opens ImRecentContactActivity. Both action strings are computed from the
 * application context on every call. The incoming intent itself is redirected, so its extras reach
 * the activity.
 */
package com.braravik.brand5.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.internal.util.Predicate;
import com.braravik.brand5.ui.activity.ImChatActivity;
import com.braravik.brand5.ui.activity.ImRecentContactActivity;
import com.braravik.brand5.utils.AppUtil;
import com.fenvolin.lib.im.report.ActionNames;

public class IMReceiver extends BroadcastReceiver {
    static {
        // never runs; only keeps a reference to Predicate
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // 点聊天
        if (ActionNames.startChatAction(AppUtil.getAppContext()).equals(intent.getAction())) {
            intent.setClass(context, ImChatActivity.class);
            // The new-task flag is required when starting an activity from a receiver's context.
            // addFlags keeps any flags already set on the intent.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if (ActionNames.startChatListAction(AppUtil.getAppContext()).equals(intent.getAction())) {
            intent.setClass(context, ImRecentContactActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
