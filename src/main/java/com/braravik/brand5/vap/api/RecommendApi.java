/*
 * Declares the remote call for one page of recommended products. The vrecommend scope, method name
 * and version on the annotation choose the endpoint, and the list arrives in the callback rather
 * than as a return value.
 */
package com.braravik.brand5.vap.api;

import com.braravik.brand5.bean.RecommendProduct;
import com.braravik.brand5.vap.bean.VapRecommendRequest;
import com.jalnelix.vap.android.Api;
import com.jalnelix.vap.android.AppId;
import com.qualator.network.vap.core.ResponseCallback;

import java.util.List;

/**
 * The recommendation service, called through VapCore.createService.
 */
@AppId("YOUR_APP_ID")
public interface RecommendApi {

    @Api(scope = "vrecommend", name = "queryRecommendations", version = "1.0")
    void queryRecommendations(VapRecommendRequest request, ResponseCallback<List<RecommendProduct>> callback);
}
