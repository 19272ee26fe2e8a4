package com.alipay.tscenter.biz.rpc.vkeydfp.result;

/**
 * Stand-in for the device-data RPC result bean of the Alipay security centre (closed SDK).
 */
public class DeviceDataReportResult {
    public boolean success;
    public String resultCode;
    public String apdid;
    public String token;
    public String currentTime;
    public String version;
    public String vkeySwitch;
    public String appListVer;
    public String bugTrackSwitch;
}
