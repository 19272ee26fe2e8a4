package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.sina.weibo.sdk.utils.LogUtil;

/**
 * Stand-in for the Weibo share SDK (closed, served by no registry). The API it makes talks to the
 * Weibo app (package com.sina.weibo) as far as the device has it: installed or not, and the SDK
 * version it supports (its meta-data com.sina.weibo.sdk.ApiVersion, 0 without), come from the
 * package manager. sendRequest starts the Weibo app's share screen with the app key, the
 * transaction and the message objects as extras (BaseRequest.toBundle); false where Weibo is
 * missing.
 */
public class WeiboShareSDK {

    static final String WEIBO = "com.sina.weibo";

    public static IWeiboShareAPI createWeiboAPI(final Context context, final String appKey) {
        return new IWeiboShareAPI() {
            @Override
            public boolean isWeiboAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo(WEIBO, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean isWeiboAppSupportAPI() {
                return getWeiboAppSupportAPI() > 0;
            }

            @Override
            public int getWeiboAppSupportAPI() {
                try {
                    ApplicationInfo info = context.getPackageManager().getApplicationInfo(WEIBO,
                            PackageManager.GET_META_DATA);
                    return info.metaData == null ? 0 : info.metaData.getInt("com.sina.weibo.sdk.ApiVersion", 0);
                } catch (PackageManager.NameNotFoundException e) {
                    return 0;
                }
            }

            @Override
            public boolean registerApp() {
                return isWeiboAppInstalled();
            }

            @Override
            public boolean sendRequest(Activity activity, BaseRequest request) {
                if (request == null || !isWeiboAppInstalled()) {
                    return false;
                }
                Intent intent = new Intent("com.sina.weibo.sdk.action.ACTION_WEIBO_ACTIVITY");
                intent.setPackage(WEIBO);
                intent.putExtra("_weibo_appKey", appKey);
                intent.putExtra("_weibo_appPackage", activity.getPackageName());
                intent.putExtra("_weibo_transaction", request.transaction);
                Bundle extras = new Bundle();
                request.toBundle(extras);
                intent.putExtras(extras);
                if (LogUtil.isEnabled()) {
                    Log.d("WeiboShareSDK", "share to weibo, transaction " + request.transaction);
                }
                activity.startActivity(intent);
                return true;
            }
        };
    }
}
