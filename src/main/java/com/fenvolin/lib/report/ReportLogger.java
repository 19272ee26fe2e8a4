/*
 * Holds the shared "reporter" logger that this package writes its debug messages to.
 */
package com.fenvolin.lib.report;

import com.fenvolin.lib.log.Logger2;
import com.fenvolin.lib.log.LoggerFactory;

/**
 * 文件描述：日志记录
 *
 */
class ReportLogger {
    public static final Logger2 logger = LoggerFactory.getLogger("reporter");
    
}
