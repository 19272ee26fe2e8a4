package com.jalnelix.android.lib.push.vap.api.model;

import com.jalnelix.vap.android.BaseRequest;

import java.io.Serializable;
import java.util.List;

/**
 * Request body for push.upload. The list is stored as given, not copied. The setter returns this
 * for chaining.
 */
public class PushTokenRequest extends BaseRequest implements Serializable {

    private List<PushTokenRequest$PushType> pushTypes;

    public List<PushTokenRequest$PushType> getPushTypes() {
        return pushTypes;
    }

    public PushTokenRequest setPushTypes(List<PushTokenRequest$PushType> pushTypes) {
        this.pushTypes = pushTypes;
        return this;
    }

}
