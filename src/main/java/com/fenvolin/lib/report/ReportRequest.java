/*
 * Network request for log reports whose body is the raw data encrypted by SafeUtil with the
 * context and the version string.
 */
package com.fenvolin.lib.report;

import android.content.Context;
import android.text.TextUtils;

import com.geili.fenvolin.util.SafeUtil;
import com.fenvolin.net.request.KeyedRequest;

/**
 * 文件描述：网络请求发送
 *
 */
public class ReportRequest extends KeyedRequest {
    private Context context;
    private String version;
    public ReportRequest(Context context, String urlString) {
        super(context, urlString);
        this.context = context;
    }

    @Override
    public String getVersion() {
        // Falls back to a fixed version string when version is null or empty.
        return TextUtils.isEmpty(version) ? "3.0.1" : version;
    }

    @Override
    public String buildPayload(byte[] data) {
        return SafeUtil.encrypt(context, data, getVersion());
    }

}
