/*
 * Supplies the shared parameters of each vap call by copying the common parameter map that
 * ApiRequestUtil builds.
 */
package com.braravik.brand5.vap.common;

import com.braravik.brand5.net.ApiRequestUtil;
import com.jalnelix.vap.android.Api;
import com.qualator.network.vap.core.device.DeviceInfoProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * Gives every vap request (ads, recommendations) the app's common parameters, the same ones the
 * shop API sends as headers.
 */
public class CommonParamsProvider implements DeviceInfoProvider {

    @Override
    public Map<String, Object> buildParams(Api api) {
        // A new HashMap on every call, so changes to the returned map stay within that one
        // request.
        return new HashMap<String, Object>(ApiRequestUtil.buildCommonParams());
    }
}
