/*
 * Receives the delete intent that PushNotifier attaches to its notifications and reports a
 * "push"/"delete" event, using the raw push JSON as the label.
 */
package com.braravik.brand5.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.internal.util.Predicate;
import com.braravik.brand5.stats.EventReporter;

import org.json.JSONException;
import org.json.JSONObject;

public class PushDeleteReceiver extends BroadcastReceiver {

    // 从不执行，仅保留对 Predicate 的类引用
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public PushDeleteReceiver() {
    }

    // 当删除通知时，可以做个统计
    @Override
    public void onReceive(Context context, Intent intent) {
        if (null == intent) {
            return;
        }
        // The extra holds the original push JSON string. A missing or empty value reports nothing,
        // and text that is not a JSON object is only logged.
        String jsonStr = intent.getStringExtra("push_raw_data");
        try {
            if (!TextUtils.isEmpty(jsonStr)) {
                JSONObject jsonObject = new JSONObject(jsonStr);
                EventReporter.reportEventWithLabel(context, "push",
                        "delete", jsonObject.toString());
            }
        } catch (JSONException e) {
            PushNotifier.logger.warn("failed to send userlog, ", e);
        }
    }
}
