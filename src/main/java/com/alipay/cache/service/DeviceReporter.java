package com.alipay.cache.service;

import com.alipay.cache.model.DeviceInfo;
import com.alipay.cache.model.ReportResult;
import com.android.internal.util.Predicate;

import org.json.JSONException;

/**
 * report device.
 */
public interface DeviceReporter {
    /**
     * Interface fields are implicitly public static final. This one runs begin$() once, when the
     * interface is initialized, and always holds true.
     */
    boolean begin$ = begin$();

    static boolean begin$() {
        // Never runs: Boolean.FALSE unboxes to false.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
        return true;
    }

    /**
     * 上报设备数据.
     *
     * @param deviceInfo 报文设备信息对象
     * @return 收到响应后，根据不同字段返回解析之后的结果
     */
    ReportResult reportDevice(DeviceInfo deviceInfo) throws InterruptedException;

    /**
     * 对数据进行校验.
     *
     * @param data data to verify
     * @return true or false
     * @throws JSONException json parse exception
     */
    boolean verifyResult(String data) throws JSONException;
}
