/*
 * Holds the body of a token upload, a list of entries. Each entry carries one token, the numeric
 * code of its push channel and an enabled flag. Every setter returns its own object, so calls can
 * be chained.
 */
package com.jalnelix.android.lib.push.vap.api.model;

import com.jalnelix.vap.android.BaseRequest;

import java.io.Serializable;
import java.util.List;

public class PushTokenRequest extends BaseRequest implements Serializable {

    private List<PushType> pushTypes;

    public List<PushType> getPushTypes() {
        return pushTypes;
    }

    public PushTokenRequest setPushTypes(List<PushType> pushTypes) {
        this.pushTypes = pushTypes;
        return this;
    }

    public static class PushType implements Serializable {
        String token;
        /**
         * Filled from PushToken.getChannelCode by the caller in PushManager2.
         */
        int pushType;
        /**
         * Set to 1 when the channel is enabled and 0 when it is not, as computed in PushManager2.
         */
        int pushStatus;

        public int getPushStatus() {
            return pushStatus;
        }

        public PushType setPushStatus(int pushStatus) {
            this.pushStatus = pushStatus;
            return this;
        }

        public int getPushType() {
            return pushType;
        }

        public PushType setPushType(int pushType) {
            this.pushType = pushType;
            return this;
        }

        public String getToken() {
            return token;
        }

        public PushType setToken(String token) {
            this.token = token;
            return this;
        }
    }
}
