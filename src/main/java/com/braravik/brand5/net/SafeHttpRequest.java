/*
 * KeyedRequest whose payload is encrypted with a version string that defaults to 1.3.0, and whose
 * parameters can be replaced wholesale.
 */
package com.braravik.brand5.net;

import android.content.Context;
import android.text.TextUtils;

import com.android.internal.util.Predicate;
import com.braravik.brand5.utils.AppUtil;
import com.geili.fenvolin.util.SafeUtil;
import com.fenvolin.net.request.KeyedRequest;

import java.util.Map;

public class SafeHttpRequest extends KeyedRequest {

    private String version;
    private Map<String, String> extraParams;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public SafeHttpRequest(Context context, String url) {
        super(context, url);
    }

    @Override
    public String getVersion() {
        // A null or empty version both fall back to 1.3.0, and encrypt uses the same value, so
        // unset and cleared behave alike.
        return TextUtils.isEmpty(version) ? "1.3.0" : version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String encrypt(byte[] bytes) {
        return SafeUtil.encrypt(AppUtil.getAppContext(), bytes, getVersion());
    }

    public void setExtraParams(Map<String, String> extraParams) {
        this.extraParams = extraParams;
    }

    @Override
    protected Map<String, String> getParams() {
        // The extra map replaces the superclass parameters rather than merging; setting it back to
        // null restores them.
        return extraParams == null ? super.getParams() : extraParams;
    }
}
