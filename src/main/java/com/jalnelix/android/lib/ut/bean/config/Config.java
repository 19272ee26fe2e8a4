/*
 * Serializable container for tracking switches, rates and per-event lists; no field has an
 * initialiser, so unset booleans are false, numbers 0 and the three collections null.
 */
package com.jalnelix.android.lib.ut.bean.config;

import com.android.internal.util.Predicate;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class Config implements Serializable {
    public boolean utEnabled;               // UT组件日志埋点开关，true为已开启，false为关闭
    public boolean utCrashEnabled;          // 是否采用UT上报的crash、anr数据，true为已开启，false为关闭
    public int utDurationOfResetSession;    // 进后台多长时间认为是新的session
    public int utSelfSampleRate;            // 非频道页面的页面事件以及其他事件的采样率
    public int utUploadStrategy;            // UT批量日志即时、延迟发送的策略
    /**
     * String-to-integer map; like the two lists below it, it stays null until assigned.
     */
    public HashMap<String, Integer> utBatchNumOfUpload;
    public ArrayList<Sampling> utSampleRateList;
    public ArrayList<Priority> utEventPriorityList;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }
}
