package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for Tencent XG push's receiver base (the closed SDK, served by no registry). The XG
 * service reaches the app's subclass by broadcast: action com.tencent.android.tpush.action.PUSH_MESSAGE
 * with the extra "content" is a pass-through message; action com.tencent.android.tpush.action.FEEDBACK
 * carries the int extra "feedback" (1 register with "token", 2 unregister, 3 set tag and 4 delete tag
 * with "tagName", 5 notification clicked with the long "actionType", 6 notification shown) and the
 * int "errCode" (0 = done).
 */
public abstract class XGPushBaseReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.tencent.android.tpush.action.PUSH_MESSAGE".equals(action)) {
            onTextMessage(context, new XGPushTextMessage(intent.getStringExtra("content")));
        } else if ("com.tencent.android.tpush.action.FEEDBACK".equals(action)) {
            int errCode = intent.getIntExtra("errCode", 0);
            switch (intent.getIntExtra("feedback", 0)) {
                case 1:
                    onRegisterResult(context, errCode, new XGPushRegisterResult(intent.getStringExtra("token")));
                    break;
                case 2:
                    onUnregisterResult(context, errCode);
                    break;
                case 3:
                    onSetTagResult(context, errCode, intent.getStringExtra("tagName"));
                    break;
                case 4:
                    onDeleteTagResult(context, errCode, intent.getStringExtra("tagName"));
                    break;
                case 5:
                    onNotifactionClickedResult(context, new XGPushClickedResult(intent.getLongExtra("actionType", 0L)));
                    break;
                case 6:
                    onNotifactionShowedResult(context, new XGPushShowedResult());
                    break;
                default:
                    break;
            }
        }
    }

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message);

    public abstract void onUnregisterResult(Context context, int errorCode);

    public abstract void onSetTagResult(Context context, int errorCode, String tagName);

    public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult message);

    public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult message);
}
