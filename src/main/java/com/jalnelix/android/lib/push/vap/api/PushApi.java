/*
 * Declares the two remote calls used for push: uploading device tokens and reading the push tags.
 * Each is named, versioned and scoped by its Api annotation, returns nothing and hands its result
 * or error to the given callback.
 */
package com.jalnelix.android.lib.push.vap.api;

import com.jalnelix.android.lib.push.vap.api.model.PushTagResult;
import com.jalnelix.android.lib.push.vap.api.model.PushTokenRequest;
import com.jalnelix.android.lib.push.vap.api.model.PushTokenResult;
import com.jalnelix.vap.android.Api;
import com.jalnelix.vap.android.ResponseCallback;

public interface PushApi {

    @Api(name = "push.upload", version = "1.0", scope = "commonserver")
    void uploadToken(PushTokenRequest request, ResponseCallback<PushTokenResult> callback);

    @Api(name = "push.gettag", version = "1.0", scope = "commonserver")
    void getTags(ResponseCallback<PushTagResult> callback);

}
