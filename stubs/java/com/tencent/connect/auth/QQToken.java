package com.tencent.connect.auth;

/**
 * Stand-in for the QQ open SDK (closed, served by no registry): the app's QQ app id (no user is
 * signed in through the stand-in).
 */
public class QQToken {

    private final String appId;

    public QQToken(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }
}
