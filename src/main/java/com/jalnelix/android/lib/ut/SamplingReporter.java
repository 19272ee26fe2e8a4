/*
 * Decides per event whether it is sampled and, if so, has UtReporter build a custom-event report
 * whose CommonParams are queued with StatDispatcher. The rate comes from ConfigManager. Events
 * whose params carry x-origin "WindTrack" use the self sample rate, and all others use a rate
 * looked up by event id and instant flag. The report is delivered through a callback sink, so
 * submission happens whenever UtReporter invokes it.
 */
package com.jalnelix.android.lib.ut;

import android.content.Context;

import com.android.internal.util.Predicate;
import com.jalnelix.android.lib.ut.store.ResultCallback;
import com.jalnelix.android.lib.ut.bean.CommonParams;
import com.jalnelix.android.lib.ut.bean.TrackEvent;

import java.util.Map;
import java.util.Random;

/**
 * 抽样上报
 * 负责构造抽样上报请求
 */
final class SamplingReporter {
    private String appId;

    private static volatile SamplingReporter instance = null;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    static SamplingReporter getInstance() {
        if (instance == null) {
            synchronized (SamplingReporter.class) {
                if (instance == null) {
                    instance = new SamplingReporter();
                }
            }
        }
        return instance;
    }

    private SamplingReporter() {}

    void sendSampledEvent(final Context context, TrackEvent event) {
        // A null event is dropped before any config lookup or random draw.
        if (event == null)    return ;

        int sampleRate = 0;
        if (isWindTrackOrigin(event)) { // WindTrack来源的事件采用另一个采样值
            sampleRate = ConfigManager.getInstance().getSelfSampleRate();
        } else {
            sampleRate = ConfigManager.getInstance().getSampleRate(event.eventId, event.instant);
        }
        // A rate of 100 or more passes without drawing. Otherwise nextInt(100)+1 yields 1..100 and
        // passes when it is at most the rate, so a rate of 30 keeps about 30 in 100 events, and 0
        // or below keeps none.
        boolean sampling = (sampleRate >= 100) || (new Random().nextInt(100) + 1) <= sampleRate; // 确定是否采样
        if (!sampling)  return;

        // Only a non-null result is submitted, using the context captured from this call.
        ResultCallback<CommonParams> sink = new ResultCallback<CommonParams>() {
            @Override
            public void onResult(CommonParams commonParams) {
                if (commonParams != null)
                    StatDispatcher.getInstance(context).submit(commonParams);
            }
        };
        // The device id comes from the lifecycle tracker's session and is an empty string until
        // that tracker's init has created the session.
        com.jalnelix.android.lib.ut.util.UtReporter.reportCustomEvent(context,
                UtLifecycleTracker.getInstance().getDeviceId(), event.eventId, event.pageName,
                event.eventName, event.arg1, event.arg2, event.params, event.referrer, sink);
    }

    /**
     * 是否是WindTrack来源的统计信息
     */
    private boolean isWindTrackOrigin(TrackEvent event) {
        if (event != null) {
            Map<String, String> extraParams = event.params;
            // Null or empty params, and any x-origin other than exactly "WindTrack" (the
            // comparison is case-sensitive), fall through to false.
            if (extraParams != null && !extraParams.isEmpty()) {
                String xOrigin = extraParams.get("x-origin");
                if ("WindTrack".equals(xOrigin)) {
                    return true;
                }
            }
        }
        return false;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
