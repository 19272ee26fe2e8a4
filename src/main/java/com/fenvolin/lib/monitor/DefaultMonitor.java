/*
 * MonitorSink implementation that forwards events, errors, network data and speed metrics to the
 * MtaReporter singleton. Every reporting method checks the same condition: logging is disabled or
 * MonitorConfig debug is on. Error and network records also require a network connection. The
 * first construction that meets the condition installs BuglyCrashHandler once per process, tracked
 * by a static flag, and sets up MtaReporter's stat context.
 */
package com.fenvolin.lib.monitor;

import android.content.Context;
import android.text.TextUtils;

import com.fenvolin.lib.log.LogConfig;

import java.util.Map;

public class DefaultMonitor implements MonitorSink{
    private Context context;
    /**
     * Static, so only the first qualifying instance installs the crash handler; later instances
     * still report.
     */
    private static boolean initialized = false;

    public DefaultMonitor(Context context) {
        this.context = context;
        // If the condition is false at construction, nothing is installed, and a later instance
        // can still install once it becomes true.
        if ((!LogConfig.isEnabled() || MonitorConfig.isDebug()) && !initialized) {
            new BuglyCrashHandler(context).install();
            initialized = true;
            MtaReporter.getInstance(this.context).setStatContext();
        }
    }

    @Override
    public void recordEvent(String eventName, boolean highPriority) {
        if(null != context && !TextUtils.isEmpty(eventName) && (!LogConfig.isEnabled() || MonitorConfig.isDebug())) {
            MtaReporter.getInstance(context).reportError(eventName, highPriority);
        }
    }

    @Override
    public void recordEvent(String eventName, Map<String, String> kvs, boolean highPriority) {
        if(null != context && (!LogConfig.isEnabled() || MonitorConfig.isDebug())) {
            MtaReporter.getInstance(context).reportCustomEvent(eventName, kvs, highPriority);
        }
    }

    @Override
    public void recordError(MonitorConstants.ErrorType error, Map<String, String> kvs, boolean highPriority) {
        // A null context still passes the network check, because isNetworkAvailable returns true
        // for it.
        if ((!LogConfig.isEnabled() || MonitorConfig.isDebug()) && MonitorUtils.isNetworkAvailable(context)) {
            MtaReporter.getInstance(context).reportCustomEvent(error.toString(), kvs, highPriority);
        }
    }

    @Override
    public void recordNetworkEvent(MonitorData data, boolean highPriority) {
        if(null != context && null != data && (!LogConfig.isEnabled() || MonitorConfig.isDebug()) && MonitorUtils.isNetworkAvailable(context)) {
            MtaReporter.getInstance(context).reportMonitor(data, highPriority);
        }
    }

    @Override
    public void recordMetric(SpeedTestItem metric) {
        if(null != context && null != metric && (!LogConfig.isEnabled() || MonitorConfig.isDebug())) {
            MtaReporter.getInstance(context).reportSpeedTest(metric);
        }
    }

    @Override
    public int getPriority(String url){
        return TextUtils.isEmpty(url) ? 0 : isImageUrl(url)? 10 : 1;
    }
    @Override
    public boolean isImageUrl(String url) {
        return !TextUtils.isEmpty(url) && (url.indexOf("http://img") >= 0 || url.indexOf("geilicdn") >0);
    }
}
