/*
 * Turns a batch of logs into request parameters; JsonLogSerializer returns one encrypted "newData"
 * entry.
 */
package com.fenvolin.lib.report;

import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * 文件描述：日志导出
 *
 */
interface LogSerializer<T> {
    public Map<String, String> serialize(List<T> logs) throws JSONException;
}
