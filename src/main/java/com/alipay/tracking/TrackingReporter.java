/*
 * Puts the caller's utdid, tid and userId values into a stats record, hands it to StatsManager,
 * and then returns the device apdid from UtdidProvider.
 */
package com.alipay.tracking;

import android.content.Context;

import com.alipay.c.a.a.util.SystemUtil;
import com.alipay.device.apdid.UtdidProvider;
import com.alipay.device.stats.StatsManager;
import com.android.internal.util.Predicate;

import java.util.HashMap;
import java.util.Map;

/**
 * 安全设备/行为数据上报.
 */
public class TrackingReporter {

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    /**
     * get apdid.
     *
     * @param context context
     * @param params  extra information passed by caller : utdid   ,tid  ,userId
     * @return apdid
     */
    public synchronized static String getApdid(Context context, Map<String, String> params) {
        //上报utdid信息
        final Map<String, String> attrs = new HashMap<String, String>();
        // Each key is read with "" as its default, so the map always holds all three keys.
        attrs.put("utdid", SystemUtil.getMapValue(params, "utdid", ""));
        attrs.put("tid", SystemUtil.getMapValue(params, "tid", ""));
        attrs.put("userId", SystemUtil.getMapValue(params, "userId", ""));
        // The stats call runs before the apdid lookup, on the same thread and inside the
        // class-level lock that comes from static synchronized.
        StatsManager.getInstance(context).collect(0, attrs, null);

        return UtdidProvider.getApdid(context);
    }
}
