package com.tencent.stat;

/**
 * Stand-in for Tencent MTA's StatSpecifyReportedInfo: the app key a report goes under.
 */
public class StatSpecifyReportedInfo {

    private String appKey;

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAppKey() {
        return appKey;
    }
}
