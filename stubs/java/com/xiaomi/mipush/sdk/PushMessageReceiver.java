/*
 * Routes a broadcast by its extras: "command" gives a command result (missing arguments become an
 * empty list), else "content" gives a message; other broadcasts are ignored.
 */
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Stand-in for the MiPush SDK's receiver base (the closed SDK, served by no registry). The SDK
 * delivers to the app's subclass, declared for action com.xiaomi.mipush.RECEIVE_MESSAGE, by a
 * broadcast to the app's package: extras "command" (String), "arguments" (String[]) and "result_code"
 * (long) make a command result; otherwise "content" (String) and "notified" (boolean) make a message.
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {
    static final String ACTION_RECEIVE = "com.xiaomi.mipush.RECEIVE_MESSAGE";

    @Override
    public final void onReceive(Context context, Intent intent) {
        String command = intent.getStringExtra("command");
        if (command != null) {
            String[] arguments = intent.getStringArrayExtra("arguments");
            onCommandResult(context, new MiPushCommandMessage(command,
                    new ArrayList<String>(Arrays.asList(arguments == null ? new String[0] : arguments)),
                    intent.getLongExtra("result_code", 0L)));
        } else if (intent.hasExtra("content")) {
            onReceiveMessage(context, new MiPushMessage(intent.getStringExtra("content"),
                    intent.getBooleanExtra("notified", false)));
        }
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveMessage(Context context, MiPushMessage message) {
    }
}
