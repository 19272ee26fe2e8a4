/*
 * Static entry point that forwards every call to a single MonitorSink set through setSink. Until a
 * sink is set, the record calls do nothing, getPriority returns 0 and isImageUrl returns false.
 * Callers can therefore use it before setup without checks, and isReady tells them whether a sink
 * is installed.
 */
package com.fenvolin.lib.monitor;

import java.util.Map;

/**
 * 错误收集入口
 */
public class MonitorFacade {

    /**
     * Replaced whole on each setSink call; passing null turns the facade back into a no-op.
     */
    private static MonitorSink sink = null;

    /**
     * 设置实现
     */
    public static void setSink(MonitorSink sink) {
        MonitorFacade.sink = sink;
    }

    public static boolean isReady() {
        return sink != null;
    }

    /**
     * 事件触发上报
     * @param eventName 要触发的事件
     */
    public static void recordEvent(String eventName) {
        // The overloads without a priority argument pass false.
        recordEvent(eventName, false);
    }

    /**
     * 事件触发上报
     * @param eventName 要触发的事件
     * @param highPriority 是否高优先级
     */
    public static void recordEvent(String eventName, boolean highPriority) {
        if(null != sink) {
            sink.recordEvent(eventName, highPriority);
        }
    }

    /**
     * 自定义事件触发上报
     * @param eventName 事件
     * @param kvs 参数
     */
    public static void recordEvent(String eventName, Map<String, String> kvs) {
        recordEvent(eventName, kvs, false);
    }

    /**
     * 自定义事件触发上报
     * @param eventName 事件
     * @param kvs 参数
     * @param highPriority 是否高优先级
     */
    public static void recordEvent(String eventName, Map<String, String> kvs, boolean highPriority) {
        if(null != sink) {
            sink.recordEvent(eventName, kvs, highPriority);
        }
    }

    /**
     * 错误上报
     */
    public static void recordError(MonitorConstants.ErrorType error, Map<String, String> kvs, boolean highPriority) {
        if(null != sink) {
            sink.recordError(error, kvs, highPriority);
        }
    }

    /**
     * 上报平台埋点
     */
    public static void recordNetworkEvent(MonitorData data, boolean highPriority) {
        if(null != sink) {
            sink.recordNetworkEvent(data, highPriority);
        }
    }

    public static void recordMetric(SpeedTestItem metric) {
        if(null != sink) {
            sink.recordMetric(metric);
        }
    }

    /**
     * 获取优先级
     * @return 0 低优先级  1 普通优先级  10 优先级
     */
    public static int getPriority(String url) {
        // With DefaultMonitor installed, this gives 0 for an empty URL, 10 for an image URL and 1
        // otherwise.
        return null != sink ? sink.getPriority(url) : 0;
    }

    /**
     * 根据规则判断是不是图片链接
     */
    public static boolean isImageUrl(String url) {
        return null != sink ? sink.isImageUrl(url) : false;
    }
}
