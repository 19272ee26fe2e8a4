/*
 * Interface for reporting device data and verifying it; its constant ready is initialised from the
 * static isReady, which always returns true.
 */
package com.alipay.c.a.a.report;

import com.alipay.tscenter.biz.rpc.vkeydfp.request.DeviceDataReportRequest;
import com.alipay.tscenter.biz.rpc.vkeydfp.result.DeviceDataReportResult;

import org.json.JSONException;

/**
 * 静态数据收集与验证相关接口
 *
 */
public interface DeviceDataReporter {
    boolean ready = isReady();

    static boolean isReady() {
        return true;
    }

    /**  
     * 静态信息收集
     *
     * @param request 收集信息的请求
     * @return 收集结果
     */
    DeviceDataReportResult reportDeviceData(DeviceDataReportRequest request)
            throws InterruptedException;


    /**
     * 静态信息验证
     */
    boolean verify(String deviceData) throws JSONException;
}
