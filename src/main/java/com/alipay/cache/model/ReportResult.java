/*
 * Plain data holder with no logic: one success flag and the server's answer values, switches and
 * versions included, all kept as strings.
 */
package com.alipay.cache.model;

/**
 * Result of one device-data report, as DeviceReporterImpl copies it from the server's answer.
 */
public class ReportResult {
    public boolean success;
    public String resultCode;
    public String apdid;
    public String token;
    public String currentTime;
    public String version;
    public String vkeySwitch;
    public String appListVer;
    public String bugTrackSwitch;
    public String appListCollectSwitch;
}
