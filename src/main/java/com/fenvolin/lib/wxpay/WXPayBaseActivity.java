/*
 * Handles WeChat SDK callbacks: on creation and on each new intent it passes the intent to an
 * IWXAPI built from WXPayConfig.appId, which then calls onReq or onResp. Responses of type 5 are
 * forwarded as a local broadcast with action com.fenvolin.lib.wxpay.result and the SDK error code
 * under wxpay_code, and any response closes the activity. WXPayConfig.appId must be set before the
 * activity is created.
 */
package com.fenvolin.lib.wxpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.fenvolin.lib.log.Logger2;
import com.fenvolin.lib.log.LoggerFactory;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayBaseActivity extends Activity implements IWXAPIEventHandler{
    private static final Logger2 LOG = LoggerFactory.getLogger("weixinpay");
    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        api = WXAPIFactory.createWXAPI(this, WXPayConfig.appId);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);

        // Replacing the stored intent keeps getIntent in step with the intent just handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        LOG.debug("onPayFinish, errCode = " + resp.errCode);
        if (resp.getType() == 5) {
            Intent intent = new Intent();
            intent.setAction("com.fenvolin.lib.wxpay.result");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.putExtra("wxpay_code", resp.errCode);
            // A local broadcast keeps the result inside this app's process.
            LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
            broadcastManager.sendBroadcast(intent);
        }
        finish();
    }
}
