package com.tencent.android.tpush;

/**
 * Stand-in for Tencent XG push's registration result (the closed SDK, served by no registry): the
 * device token.
 */
public class XGPushRegisterResult {
    private final String token;

    XGPushRegisterResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        return "XGPushRegisterResult[token=" + token + "]";
    }
}
