package com.fenvolin.log.filter;

import com.fenvolin.lib.log.LogBean;

/**
 * 日志过滤器接口
 */
public abstract interface LogFilter {

    /**
     * 判断一个Log bean是否过滤
     *
     * @return true accept, false filter
     */
    public abstract boolean accept(LogBean logBean);
}
