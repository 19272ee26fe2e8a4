/*
 * Declares the remote call that fetches the ads of a theme. The annotation's scope, name and
 * version choose the endpoint, and the result arrives through the callback.
 */
package com.braravik.brand5.vap.api;

import com.braravik.brand5.vap.bean.VapAdRequest;
import com.braravik.brand5.vap.bean.VapAdResponse;
import com.jalnelix.vap.android.Api;
import com.jalnelix.vap.android.AppId;
import com.qualator.network.vap.core.ResponseCallback;

/**
 * The ad service, called through VapCore.createService.
 */
@AppId("YOUR_APP_ID")
public interface AdApi {

    @Api(scope = "vgate", name = "getThemeData", version = "1.0")
    void fetchThemeData(VapAdRequest request, ResponseCallback<VapAdResponse> callback);
}
