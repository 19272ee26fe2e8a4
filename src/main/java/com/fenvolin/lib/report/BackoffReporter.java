/*
 * Log uploader that spaces out attempts after failed reports. onBeforeReport stamps each attempt
 * time, onReportFailure counts failures and onReportSuccess resets the count. canUpload refuses
 * while the time since the last stamp is shorter than a wait that grows with the failure count.
 */
package com.fenvolin.lib.report;

import com.fenvolin.lib.log.LogConfig;

import java.util.List;
import java.util.Random;

class BackoffReporter extends LogUploader {
    private int failCount;
    private long lastFailureTime;

    public BackoffReporter(LogStore<LogEntry> store, LogSerializer<LogEntry> logConverter, ReportFilter logFilter, int batchSize, int limitInDB) {
        super(store, logConverter, logFilter, batchSize, limitInDB);
    }

    @Override
    protected boolean canUpload() {
        if (failCount > 0) {
            long interval = System.currentTimeMillis() - lastFailureTime;

            final int maxFailCount = 10;
            int multipler = 20;
            // A value from 0 to 59 seconds, drawn fresh on every call, so the wait changes from
            // one check to the next.
            int random = (new Random().nextInt(Integer.MAX_VALUE) % 60);

            // 3 failures with random 15 give (3*20+15)*1000 = 75000 ms; from 10 failures on the
            // wait stays between 200 and 259 seconds.
            long randomTime = (Math.min(failCount, maxFailCount) * multipler + random) * 1000;
            if(LogConfig.isEnabled()) {
                ReportLogger.logger.debug("fail count=" + failCount + ",interval_time=" + interval
                        + ",random_time=" + randomTime);
            }
            if (interval < randomTime) {
                if(LogConfig.isEnabled()) {
                    ReportLogger.logger.debug("fail count=" + failCount + ",interval time < random time,return");
                }
                return false;
            }
        }

        return true;
    }

    @Override
    protected void onBeforeReport(String payload, List<LogEntry> logs) {
        // Stamped before every attempt, so the wait counts from the most recent try.
        lastFailureTime = System.currentTimeMillis();
        
        super.onBeforeReport(payload, logs);
    }

    @Override
    protected void onReportSuccess(String payload, List<LogEntry> logs) {
        failCount = 0;
        
        super.onReportSuccess(payload, logs);
    }

    @Override
    protected void onReportFailure(String payload, List<LogEntry> logs) {
        failCount++;
        if(LogConfig.isEnabled()) {
            ReportLogger.logger.debug("report fail,fail count:" + failCount);
        }
        
        super.onReportFailure(payload, logs);
    }
}
