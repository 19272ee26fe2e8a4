/*
 * A sink for the VAP client's monitor records, held statically by VapClient. addReport forwards to
 * report, so an implementation only has to provide report and getVersion.
 */
package com.jalnelix.vap.android;

import com.jalnelix.vap.android.monitor.MonitorRecord;
import com.jalnelix.vap.android.report.Report;

/**
 * Receives the client's monitor records. DEFAULT_INFO drops them.
 */
public interface DeviceInfo {
    DeviceInfo DEFAULT_INFO = new DeviceInfo() {
        @Override
        public String getVersion() {
            return "";
        }

        @Override
        public void report(MonitorRecord record) {
        }
    };

    String getVersion();

    void report(MonitorRecord record);

    /**
     * A report of one http exchange is a monitor record too.
     */
    default void addReport(Report report) {
        report(report);
    }
}
