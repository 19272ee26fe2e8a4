/*
 * Forwards monitor records to the WDUT tracking library: report passes a record's event id, page
 * name, event name, args, params and instant flag into a TrackEventBuilder and commits it.
 * getVersion reports a fixed version string.
 */
package com.qualator.network.vap.ut;

import android.text.TextUtils;
import android.util.Log;

import com.android.internal.util.Predicate;
import com.jalnelix.android.lib.ut.WDUT;
import com.jalnelix.android.lib.ut.bean.TrackEventBuilder;
import com.jalnelix.vap.android.DeviceInfo;
import com.jalnelix.vap.android.monitor.MonitorRecord;
import com.qualator.network.vap.core.VapCore;

public class UTMonitor implements DeviceInfo {
    private static final String TAG = "UTMonitor";

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public String getVersion() {
        return "0.5.4.3";
    }

    @Override
    public void report(MonitorRecord record) {
        try {
            // The value checked here is the record's event name, so a record whose event name is
            // null, empty or the text "0" is logged and dropped without a commit.
            String time=record.getEventName();
            // 时间为空或为 0 时不上报
            if (!TextUtils.isEmpty(time) && !time.equals("0")) {
                TrackEventBuilder builder = new TrackEventBuilder();
                builder.setEventId(record.getEventId()).setPageName(record.getPageName())
                        .setEventName(record.getEventName()).setArg1(record.getArg1())
                        .setArg2(record.getArg2()).setParams(record.getParams())
                        .setInstant(record.isInstant());

                WDUT.commitEvent(builder);
                // The whole record is logged only when the VapCore config is debuggable, while the
                // finish line below is logged after every commit.
                if (VapCore.getInstance().getConfig().isDebuggable()) {
                    Log.e(TAG, "[model]:" + record);
                }

                Log.e(TAG, "WDUT.commitEvent(builder) finished");
            } else {
                Log.e(TAG, "time == 0");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
