package com.fenvolin.log.format;

import com.fenvolin.lib.log.LogBean;

/**
 * 日志格式化类
 */
public abstract interface LogFormatter {

    /**
     * 将一个Log bean格式化成一个String
     */
    public abstract String format(LogBean logBean);
}
