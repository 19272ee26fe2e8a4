package com.braravik.brand5.pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * Forwards locally broadcast WeChat pay results to its WeixinPay.
 */
class PayResultReceiver extends BroadcastReceiver {
    final WeixinPay owner;

    PayResultReceiver(WeixinPay owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the H5 action is acted on.
        if (WeixinPay.payResultToH5Action.equals(intent.getAction())) {
            // A missing errorCode counts as ERR_COMM, which means failure. Any code other than
            // ERR_OK, such as a user cancel, is also treated as failure.
            int result = intent.getIntExtra("errorCode", BaseResp.ErrCode.ERR_COMM);
            if (result == BaseResp.ErrCode.ERR_OK) {
                // 支付成功
                owner.onPaySuccess(context);
            } else {
                // 支付失败
                owner.onPayFailure(context);
            }
        }
    }
}
