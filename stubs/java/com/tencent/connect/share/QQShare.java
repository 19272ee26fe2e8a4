package com.tencent.connect.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.AuthActivity;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * Stand-in for the QQ open SDK (closed, served by no registry). A share goes to the QQ app
 * ("com.tencent.mobileqq") as the device has it: with QQ installed, its share screen is started with
 * the share's bundle, and QQ's answer comes back through AuthActivity to the listener; without it the
 * listener gets UiError ERROR_QQ_NOT_INSTALLED.
 */
public class QQShare {

    public static final int ERROR_QQ_NOT_INSTALLED = -6;

    static final String QQ_PACKAGE = "com.tencent.mobileqq";

    private final QQToken token;

    public QQShare(Context context, QQToken token) {
        this.token = token;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        share(activity, token.getAppId(), "qq", params, listener);
    }

    /** Shared with Tencent.shareToQQ / shareToQzone: "target" is qq or qzone. */
    public static void share(Activity activity, String appId, String target, Bundle params,
            IUiListener listener) {
        try {
            activity.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            if (listener != null) {
                listener.onError(new UiError(ERROR_QQ_NOT_INSTALLED, "QQ is not installed"));
            }
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage(QQ_PACKAGE);
        intent.putExtras(params);
        intent.putExtra("appId", appId);
        intent.putExtra("target", target);
        AuthActivity.waitForAnswer("qzone".equals(target) ? "shareToQzone" : "shareToQQ", listener);
        activity.startActivity(intent);
    }
}
