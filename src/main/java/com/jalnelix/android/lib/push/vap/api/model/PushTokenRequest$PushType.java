package com.jalnelix.android.lib.push.vap.api.model;

import java.io.Serializable;

/**
 * One token entry for push.upload: the token string, the channel code, and pushStatus (1 enabled,
 * 0 disabled, as filled in by PushManager2). Setters return this.
 */
public class PushTokenRequest$PushType implements Serializable {
    String token;
    int pushType;
    int pushStatus;

    public int getPushStatus() {
        return pushStatus;
    }

    public PushTokenRequest$PushType setPushStatus(int pushStatus) {
        this.pushStatus = pushStatus;
        return this;
    }

    public int getPushType() {
        return pushType;
    }

    public PushTokenRequest$PushType setPushType(int pushType) {
        this.pushType = pushType;
        return this;
    }

    public String getToken() {
        return token;
    }

    public PushTokenRequest$PushType setToken(String token) {
        this.token = token;
        return this;
    }
}
