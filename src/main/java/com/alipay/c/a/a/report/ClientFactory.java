/*
 * Returns null for a null context and otherwise hands the context and URL to
 * DeviceReporterImpl.getInstance.
 */
package com.alipay.c.a.a.report;

import android.content.Context;

import com.alipay.cache.service.DeviceReporter;
import com.alipay.cache.service.DeviceReporterImpl;

public final class ClientFactory {
    public static DeviceReporter create(Context context, String url) {
        return context == null ? null : DeviceReporterImpl.getInstance(context, url);
    }
}
