/*
 * Log intake: ReportManager calls add for each log and flush to push out what was collected.
 */
package com.fenvolin.lib.report;

/**
 * 文件描述：日志采集
 *
 */
interface LogSink<T> {
    public void add(T sink);
    public void flush();
}
