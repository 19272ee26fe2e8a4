/*
 * Runnable that performs one device-data report through the client's vkeyService and publishes the
 * outcome in DeviceDataReportClient.lastResult, which reportDeviceData polls.
 */
package com.alipay.c.a.a.report;

import com.alipay.c.a.a.util.SystemUtil;
import com.alipay.tscenter.biz.rpc.vkeydfp.request.DeviceDataReportRequest;
import com.alipay.tscenter.biz.rpc.vkeydfp.result.DeviceDataReportResult;

final class ReportTask implements Runnable {
    final DeviceDataReportClient client;
    final DeviceDataReportRequest request;

    ReportTask(DeviceDataReportClient theClient, DeviceDataReportRequest theRequest) {
        this.client = theClient;
        this.request = theRequest;
    }

    @Override
    public final void run() {
        try {
            // mrpc调用上报设备数据
            DeviceDataReportClient.lastResult = client.vkeyService.reportStaticData(request);

        } catch (Throwable e) {
            // Any Throwable is turned into a failed result carrying the stack trace, so the
            // polling loop stops at once instead of waiting out its full timeout.
            DeviceDataReportClient.lastResult = new DeviceDataReportResult();
            DeviceDataReportClient.lastResult.success = false;
            DeviceDataReportClient.lastResult.resultCode = "static data rpc upload error, "
                    + SystemUtil.stackTraceToString(e);
            SystemUtil.stackTraceToString(e);
        }
    }
}
