package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * Stand-in for the old WeChat SDK's factory (com.tencent.mm.sdk, the closed SDK, served by no
 * registry). The IWXAPI it makes talks to the WeChat app (package com.tencent.mm) as far as the
 * device has it: installed or not and its open-SDK version (meta-data
 * com.tencent.mm.BuildInfo.OPEN_SDK_VERSION) come from the package manager; sendReq opens WeChat with
 * the request as extras (BaseReq.toBundle: command type, transaction and, for a share, the message),
 * false where WeChat is missing. WeChat answers
 * by starting the app's &lt;package&gt;.wxapi entry activity; handleIntent reads that intent: the extras
 * _wxapi_command_type (int) and _wxapi_baseresp_errcode (int, with _wxapi_baseresp_transaction)
 * make a response for onResp, a command type alone a request for onReq.
 * Nothing here reports a payment made: only such an intent does.
 */
public class WXAPIFactory {
    private static final String WECHAT = "com.tencent.mm";

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    /**
     * checkSignature is ignored in this stub; with true, the real SDK checks the installed
     * WeChat's signing certificate before talking to it.
     */
    public static IWXAPI createWXAPI(final Context context, final String appId, boolean checkSignature) {
        return new IWXAPI() {
            private String registeredAppId = appId;

            @Override
            public boolean registerApp(String id) {
                // Only stores the id in this stub, unlike the real SDK, which also announces the
                // app to WeChat.
                registeredAppId = id;
                return isWXAppInstalled();
            }

            @Override
            public boolean isWXAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo(WECHAT, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean isWXAppSupportAPI() {
                return getWXAppSupportAPI() > 0;
            }

            @Override
            public int getWXAppSupportAPI() {
                try {
                    ApplicationInfo info = context.getPackageManager().getApplicationInfo(WECHAT,
                            PackageManager.GET_META_DATA);
                    return info.metaData == null ? 0 : info.metaData.getInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", 0);
                } catch (PackageManager.NameNotFoundException e) {
                    return 0;
                }
            }

            @Override
            public boolean sendReq(BaseReq req) {
                Intent intent = context.getPackageManager().getLaunchIntentForPackage(WECHAT);
                if (req == null || intent == null) {
                    return false;
                }
                Bundle request = new Bundle();
                req.toBundle(request);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtras(request)
                        .putExtra("_mmessage_appPackage", context.getPackageName())
                        .putExtra("_wxapi_appid", registeredAppId);
                context.startActivity(intent);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                Bundle extras = intent == null ? null : intent.getExtras();
                if (extras == null || !extras.containsKey("_wxapi_command_type") || handler == null) {
                    return false;
                }
                final int type = extras.getInt("_wxapi_command_type");
                if (extras.containsKey("_wxapi_baseresp_errcode")) {
                    BaseResp resp = new BaseResp() {
                        @Override
                        public int getType() {
                            return type;
                        }
                    };
                    resp.errCode = extras.getInt("_wxapi_baseresp_errcode");
                    resp.transaction = extras.getString("_wxapi_baseresp_transaction");
                    handler.onResp(resp);
                } else {
                    BaseReq req = new BaseReq() {
                        @Override
                        public int getType() {
                            return type;
                        }
                    };
                    req.transaction = extras.getString("_wxapi_basereq_transaction");
                    handler.onReq(req);
                }
                return true;
            }
        };
    }
}
