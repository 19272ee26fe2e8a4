/*
 * Implements DeviceReporter as one shared instance over a device data report client. getInstance
 * must first be called with a non-null Context, because that call creates both the client and the
 * instance. reportDevice copies a DeviceInfo into a request, sends it through the client and maps
 * the reply into a ReportResult. verifyResult hands its data straight to the client's verify.
 */
package com.alipay.cache.service;

import android.content.Context;

import com.alipay.c.a.a.report.DeviceDataReportClient;
import com.alipay.c.a.a.report.DeviceDataReporter;
import com.alipay.cache.model.DeviceInfo;
import com.alipay.cache.model.ReportResult;
import com.alipay.c.a.a.util.SystemUtil;
import com.alipay.tscenter.biz.rpc.vkeydfp.request.DeviceDataReportRequest;
import com.alipay.tscenter.biz.rpc.vkeydfp.result.DeviceDataReportResult;
import com.android.internal.util.Predicate;

import org.json.JSONException;

/**
 * device report impl.
 */
public final class DeviceReporterImpl implements DeviceReporter {

    /**
     * Set by the first getInstance call that has a non-null Context, and reused after that.
     */
    private static DeviceReporter     instance = null;

    /**
     * Client shared by both report methods. It stays null until getInstance has run with a
     * Context, so getInstance must come before either method.
     */
    private static DeviceDataReporter cache    = null;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    /**
     * 根据传入Context实例返回唯一实例.
     *
     * @param context context instance
     * @param os      os type
     * @return 返回唯一实例，当context为null时,直接返回null.
     */
    public static DeviceReporter getInstance(Context context, String os) {

        // A null Context returns null and leaves any instance built earlier untouched.
        if (context != null) {
            // os is used only on this first call. Later calls with a different os get the same
            // instance and client.
            if (instance == null) {
                //客户端设备数据上报组件实例.
                cache = context != null ? DeviceDataReportClient.getInstance(context, os) : null;

                instance = new DeviceReporterImpl();
            }
            return instance;
        }

        return null;
    }

    @Override
    public final ReportResult reportDevice(DeviceInfo deviceInfo) throws InterruptedException {
        DeviceDataReportRequest request = new DeviceDataReportRequest();

        // None of these request fields is null, because the DeviceInfo getters turn unset values
        // into empty strings and an empty map.
        request.os = deviceInfo.getOs();
        request.apdid = deviceInfo.getApdid();
        request.pubApdid = deviceInfo.getPubApdid();
        request.priApdid = deviceInfo.getPriApdid();
        request.token = deviceInfo.getToken();
        request.umidToken = deviceInfo.getUmidToken();
        request.version = deviceInfo.getVersion();
        request.lastTime = deviceInfo.getLastTime();
        request.dataMap = deviceInfo.getDataMap();

        // If the client gives no reply, this method returns null, so callers must handle a missing
        // result as well as an unsuccessful one.
        DeviceDataReportResult result = cache.reportDeviceData(request);

        ReportResult res = new ReportResult();
        if (result == null) {
            return null;
        }
        res.success = result.success;
        res.resultCode = result.resultCode;
        res.apdid = result.apdid;
        res.token = result.token;
        res.currentTime = result.currentTime;
        res.version = result.version;
        res.vkeySwitch = result.vkeySwitch;
        res.appListVer = result.appListVer;
        String bugTrackSwitch = result.bugTrackSwitch;

        //默认值为0
        res.bugTrackSwitch = "0";
        //默认应用信息采集控制开关置为0
        res.appListCollectSwitch = "0";
        // bugTrackSwitch keeps only its first character, so "10" becomes "1"; a blank or null
        // value leaves the "0" default. appListCollectSwitch is never read from the reply and
        // always stays "0".
        if (SystemUtil.isNotBlank(bugTrackSwitch) && bugTrackSwitch.length() > 0) {
            res.bugTrackSwitch = bugTrackSwitch.charAt(0) + "";
        }

        return res;
    }

    @Override
    public final boolean verifyResult(String data) throws JSONException {
        return cache.verify(data);
    }
}
