package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.connect.share.QQShare;

/**
 * Stand-in for the QQ open SDK (closed, served by no registry): shares to QQ and Qzone through the QQ
 * app, as QQShare does.
 */
public class Tencent {

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        QQShare.share(activity, appId, "qq", params, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        QQShare.share(activity, appId, "qzone", params, listener);
    }
}
