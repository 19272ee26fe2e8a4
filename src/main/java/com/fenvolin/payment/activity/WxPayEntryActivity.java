/*
 * Receives WeChat SDK responses. onCreate and onNewIntent pass each incoming Intent to the IWXAPI
 * from PaymentApi, which calls back onReq or onResp on this activity. For payment responses,
 * onResp rebroadcasts the errCode locally, and the activity then finishes.
 */
package com.fenvolin.payment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;

import com.android.internal.util.Predicate;
import com.fenvolin.payment.api.ApiConfig;
import com.fenvolin.payment.api.PaymentApi;
import com.fenvolin.payment.api.PaymentApiProvider;
import com.fenvolin.payment.log.LoggerFactory;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

/**
 * 微信支付结果回调
 */
public class WxPayEntryActivity extends FragmentActivity implements IWXAPIEventHandler {

    private IWXAPI wxApi;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoggerFactory.getDefaultLogger().debug((Object) "WxPayEntryActivity:onCreate");
        PaymentApi paymentApi = PaymentApiProvider.getApi(this);
        // getApi builds a new PaymentApiImpl on every call, so this wxApi belongs to this activity
        // instance. onNewIntent relies on it having been set here.
        wxApi = paymentApi.getWxApi();
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the newest Intent rather than the one the
        // activity was created with.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    /**
     * Requests that WeChat starts are not handled here.
     */
    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // 5 为微信支付的回调类型
        if (baseResp.getType() == 5) {
            Intent intent = new Intent();
            intent.putExtra("errorCode", baseResp.errCode);
            // ApiConfig state 1 sends the result to the H5 action; any other state sends it to the
            // SDK action. Receivers must register through LocalBroadcastManager to see either
            // action.
            if (ApiConfig.getInstance().getState() == 1) {
                intent.setAction("com.fenvolin.payment.ACTION_WX_PAY_RESULT_TO_H5");
            } else {
                intent.setAction("com.fenvolin.payment.ACTION_WX_PAY_RESULT_TO_SDK");
            }
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
        // finish runs for every response type, not only for payment responses.
        finish();
    }
}
