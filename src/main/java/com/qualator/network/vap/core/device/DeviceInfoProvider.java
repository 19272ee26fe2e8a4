/*
 * Supplies, per Api, the parameter map sent with a vap call; DEFAULT_PROVIDER returns a new empty
 * HashMap each call, so a caller may add to it without affecting later calls.
 */
package com.qualator.network.vap.core.device;

import com.jalnelix.vap.android.Api;
import com.jalnelix.vap.android.ParamsBuilder;

import java.util.HashMap;
import java.util.Map;

/**
 * Gives every vap call its common parameters (the request's "context"); RequestConfig's encryptor.
 * The app sets its own (CommonParamsProvider); DEFAULT_PROVIDER adds none.
 */
public interface DeviceInfoProvider extends ParamsBuilder {

    DeviceInfoProvider DEFAULT_PROVIDER = new DeviceInfoProvider() {
        @Override
        public Map<String, Object> buildParams(Api api) {
            return new HashMap<String, Object>();
        }
    };
}
