/*
 * Plain mutable record of one measured call or page load: its name or URL, elapsed milliseconds,
 * request and response sizes, return code and result type.
 */
package com.fenvolin.lib.monitor;

import com.android.internal.util.Predicate;

public class MonitorData {
    /**
     * 接口名/页面链接
     */
    public String interfaceName;
    /**
     * 消耗时间，单位毫秒
     */
    public long consumeMillis;
    /**
     * 请求包大小
     */
    public long reqSize;
    /**
     * 响应包大小
     */
    public long respSize;
    /**
     * 返回码
     */
    public int returnCode;
    /**
     * 结果类型
     */
    public int resultType;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }
}
