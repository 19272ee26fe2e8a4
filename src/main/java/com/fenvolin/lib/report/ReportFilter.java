/*
 * Judges a batch by its request parameters; ReportManager passes an HttpLogSender as this filter.
 */
package com.fenvolin.lib.report;

import java.util.Map;

/**
 * 文件描述：过滤器
 *
 */
public interface ReportFilter {
    public boolean accept(Map<String, String> parameters);
}
