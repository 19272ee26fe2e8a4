package com.fenvolin.lib.monitor;

import java.util.Map;

/**
 * Backend used by MonitorFacade. getPriority returns 0 for low, 1 for normal and 10 for high. The
 * highPriority flags go to the reporter as given.
 */
public interface MonitorSink {
    /**
     * 事件触发上报
     * @param eventName 要触发的事件
     * @param highPriority 是否高优先级
     */
    void recordEvent(String eventName, boolean highPriority);

    /**
     * 自定义事件触发上报
     * @param eventName 事件
     * @param kvs 参数
     * @param highPriority 是否高优先级
     */
    void recordEvent(String eventName, Map<String, String> kvs, boolean highPriority);

    /**
     * 错误上报
     * @param highPriority 是否高优先级
     */
    void recordError(MonitorConstants.ErrorType error, Map<String, String> kvs, boolean highPriority);

    /**
     * 上报平台埋点
     * @param highPriority 是否高优先级
     */
    void recordNetworkEvent(MonitorData data, boolean highPriority);


    void recordMetric(SpeedTestItem metric);

    /**
     * 获取优先级
     * @return 0 低优先级  1 普通优先级  10 优先级
     */
    int getPriority(String url);

    /**
     * 根据规则判断是不是图片链接
     */
    boolean isImageUrl(String url);
}
