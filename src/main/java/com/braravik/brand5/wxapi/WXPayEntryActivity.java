/*
 * Receives WeChat payment callbacks and forwards each payment result's error code as a local
 * broadcast. The action is chosen from the source stored in PayRouteHolder: 1 routes to the H5
 * action, and any other value, including the initial 0, goes to the SDK action. The API object
 * obtained in onCreate is reused for later intents.
 */
package com.braravik.brand5.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.fenvolin.payment.api.PaymentApiProvider;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        wxApi = PaymentApiProvider.getApi(this).getWxApi();
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent before that intent is handled.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // 5: 微信支付结果
        if (resp.getType() == 5) {
            Intent intent = new Intent();
            intent.putExtra("errorCode", resp.errCode);
            if (PayRouteHolder.getInstance().getSource() == 1) {
                intent.setAction("com.fenvolin.payment.ACTION_WX_PAY_RESULT_TO_H5");
            } else {
                intent.setAction("com.fenvolin.payment.ACTION_WX_PAY_RESULT_TO_SDK");
            }

            // Only receivers registered in this process through LocalBroadcastManager get this
            // broadcast. Other response types send nothing but still finish.
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }

        finish();
    }
}
