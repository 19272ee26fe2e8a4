/*
 * Runs on each receipt of its broadcast and looks after push state. With push on, it restarts the
 * push SDK if either of two services is not running and, when the last push click is newer than
 * the last receipt and over an hour old, reloads the push message and stores it only if
 * PayloadValidator accepts it. With push off, it turns push back on once enough days have passed
 * since the last app use, the wait picked from silentDays by how many more times the switch was
 * closed than opened. Any exception is printed and dropped.
 */
package com.braravik.brand5;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.braravik.brand5.push.PayloadValidator;
import com.braravik.brand5.push.PushManager;
import com.braravik.brand5.util.AppContext;
import com.braravik.brand5.utils.AppUtil;
import com.braravik.brand5.util.EventTracker;
import com.braravik.brand5.util.PrefUtils;
import com.braravik.brand5.utils.EventLogger;

public class UserPresentReceiver extends BroadcastReceiver{
    // 关闭推送后自动重新打开前需要等待的天数
    private static final int[] silentDays ={14, 30, 14, 14};

    @Override
    public void onReceive(Context context, Intent intent){
        try{
            // This must run first, because every later step uses AppUtil.getAppContext().
            AppUtil.setAppContext(context.getApplicationContext());

            // 如果推送开关在打开中的状态
            boolean pushOn = PrefUtils.getBoolean("push_enabled", true);
            if(pushOn){
                // 如果推送服务没有在运行
                final String m1on1 ="com.igexin.sdk.coordinator.SdkMsgService", m1on2 = "com.igexin.sdk.SdkMainService";
                if(!AppContext.isServiceRunning(m1on1) || !AppContext.isServiceRunning(m1on2)){
                    // The flag records that this receiver restarted push.
                    AppContext.pushServiceRestarted = true;
                    com.igexin.sdk.PushManager.getInstance().initialize(AppUtil.getAppContext());
                }

                long clickTime = PrefUtils.getLong("last_push_click_time"),
                        receiveTime = PrefUtils.getLong("last_push_recieve_time");
                // clickTime > receiveTime means the newest push event was a click; 60 × 60 × 1000
                // ms is one hour.
                if(clickTime > receiveTime && System.currentTimeMillis() - clickTime
                        > 60 * 60 * 1000){
                    PushManager.getInstance(AppUtil.getAppContext()).reload();
                    String msg = PushManager.getInstance(AppUtil.getAppContext()).getMessage();
                    if(!TextUtils.isEmpty(msg)){
                        PayloadValidator v = new PayloadValidator(msg);
                        boolean isValid = v.isValid();
                        if(!isValid){
                            new EventTracker().track("push", "failure", "" + msg, "", false,
                                    false);
                            EventLogger.logEvent("push_3");
                        }else{
                            // Only a valid message is stored; an invalid one is tracked and logged
                            // as a failure instead.
                            PrefUtils.putString("push_msg_key", "" + msg);
                        }
                    }
                }
            }else{
                // 上次使用时间
                long last = PrefUtils.getLong("theLastUseApp");

                // 现在打开或关闭次数
                int open = PrefUtils.getInt("push_switch_open_times", 0),
                        close = PrefUtils.getInt("push_switch_close_times", 0), diff = close - open;
                if(diff >= 5 || diff < 0){  // 超过5或者丢失数据时自动修正
                    open = 0;
                    close = 0;
                    diff = 0;

                    PrefUtils.putInt("push_switch_open_times", open);
                    PrefUtils.putInt("push_switch_close_times", close);
                }
                // A surplus of 1 to 4 picks silentDays[surplus - 1], capped at the last entry, and
                // 0 picks index 0. Example: open 1, close 3 gives surplus 2 and a 30-day wait; a
                // surplus of 5 or more, or a negative one, resets both counters and waits 14 days.
                if(diff >= 1){
                    if(diff >= silentDays.length){
                        diff = silentDays.length;
                    }
                    diff = diff - 1;
                }else{
                    diff = 0;
                }
                // The cast keeps the product in long: 30 days is 2,592,000,000 ms, above the int
                // maximum of 2,147,483,647.
                if(System.currentTimeMillis() - last > (long)silentDays[diff]
                        * 24 * 60 * 60 *1000){
                    PrefUtils.putBoolean("push_enabled", true);
                    com.igexin.sdk.PushManager.getInstance().initialize(AppUtil.getAppContext());
                    // Push is re-enabled, the SDK started and push_silent set.
                    PrefUtils.putBoolean("push_silent", true);
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
