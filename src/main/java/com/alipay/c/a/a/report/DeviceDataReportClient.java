/*
 * Lazily creates one shared client whose constructor builds, from the given URL, mrpc proxies for
 * a static-data service and a device-data report service. reportDeviceData runs the report call on
 * a new thread through ReportTask and polls the static lastResult, which that task writes, until
 * it is set or the wait runs out. verify compresses the data with gzipBase64WithLength, sends it
 * to the static-data service and reads the boolean "success" field of the JSON reply.
 */
package com.alipay.c.a.a.report;

import android.content.Context;

import com.alipay.android.phone.mrpc.core.ad;
import com.alipay.android.phone.mrpc.core.b;
import com.alipay.android.phone.mrpc.core.n;
import com.alipay.c.a.a.util.SystemUtil;
import com.alipay.tscenter.biz.rpc.staticdata.StaticDataService;
import com.alipay.tscenter.biz.rpc.vkeydfp.DeviceDataReportService;
import com.alipay.tscenter.biz.rpc.vkeydfp.request.DeviceDataReportRequest;
import com.alipay.tscenter.biz.rpc.vkeydfp.result.DeviceDataReportResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 静态数据收集与验证的RPC实现
 *
 */
public final class DeviceDataReportClient implements DeviceDataReporter{

    private static DeviceDataReportClient instance = null;

    private ad mrpcProxy = null;

    private StaticDataService rpcService = null;

    DeviceDataReportService vkeyService = null;


    /**
     * 获取当前单例实例（必须传入上下文环境）
     *
     * @param context 上下文环境
     * @return 设备信息收集服务客户端
     */
    public static synchronized DeviceDataReportClient getInstance(Context context, String url) {
        // Only the first call's context and URL are used; later calls get the existing instance
        // whatever URL they pass.
        if (instance == null) {
            instance = new DeviceDataReportClient(context, url);
        }
        return instance;
    }

    private DeviceDataReportClient(Context context, String url) {
        final b config = new b();
        config.a(url);
        mrpcProxy = new n(context);

        rpcService = mrpcProxy.a(StaticDataService.class, config);
        vkeyService = mrpcProxy.a(DeviceDataReportService.class, config);
    }

    @Override
    public DeviceDataReportResult reportDeviceData(DeviceDataReportRequest request)
            throws InterruptedException {
        if (vkeyService != null) {
            // Cleared first so a result left by an earlier call is not returned as this one's.
            lastResult = null;
            new Thread(new ReportTask(this, request)).start();
            // Counts down from 300000 in steps of 50 with a 50 ms sleep per pass, so it waits up
            // to 6001 passes, about 300 seconds, and returns null if nothing arrives.
            for (int i = 300000; lastResult == null && i >= 0; i -= 50) {
                Thread.sleep(50L);
            }
        }
        return lastResult;
    }

    static DeviceDataReportResult lastResult;

    @Override
    public boolean verify(String deviceData) throws JSONException {
        boolean result = false;
        if (SystemUtil.isBlank(deviceData)) {
            return result;
        }
        if (rpcService != null) {
            String verifyResult = null;
            try {
                String compressData = SystemUtil.gzipBase64WithLength(deviceData);
                verifyResult = rpcService.verify(compressData);
            } catch (Exception ex) {
            }

            if (SystemUtil.isBlank(verifyResult)) {
                return result;
            }
            JSONObject jsonObject = new JSONObject(verifyResult);
            // A reply without a "success" key makes JSONObject.get throw JSONException, which
            // propagates to the caller.
            result = (Boolean) jsonObject.get("success");
        }
        return result;
    }
}
