package com.fenvolin.lib.report;

import com.fenvolin.net.AppContext;
import com.geili.fenvolin.util.SafeUtil;

import java.nio.charset.StandardCharsets;

/**
 * Seals the log payload ("newData") with the key id that ReportRequest sends by default, "3.0.1".
 */
class PayloadEncryptor {

    static String encrypt(String content) {
        return SafeUtil.encrypt(AppContext.getAppContext(), content.getBytes(StandardCharsets.UTF_8), "3.0.1");
    }
}
