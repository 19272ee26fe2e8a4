/*
 * Starts a WeChat payment from a web page and routes the result back to it. startWeixinPay builds
 * an instance, whose constructor registers a local broadcast receiver, then parses the order JSON
 * and sends the pay request. The result broadcast reaches onPaySuccess, which loads the result URL
 * in the WebView, or onPayFailure, which shows a toast. Whichever runs first unregisters the
 * receiver and sets finished, so any later result is ignored.
 */
package com.braravik.brand5.pay;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.webkit.WebView;

import com.braravik.brand5.utils.AppUtil;
import com.braravik.brand5.utils.LogHolder;
import com.braravik.brand5.utils.UiUtil;
import com.braravik.brand5.wxapi.PayRouteHolder;
import com.fenvolin.lib.log.Logger2;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONObject;

public class WeixinPay {
    private static final Logger2 logger = LogHolder.getLogger();
    static String payResultToH5Action = "com.fenvolin.payment.ACTION_WX_PAY_RESULT_TO_H5";
    private static String payResultToSdkAction = "com.fenvolin.payment.ACTION_WX_PAY_RESULT_TO_SDK";

    private Context context;
    private WebView webView;
    private String resultUrl;

    private PayResultReceiver payResultReceiver = new PayResultReceiver(this);

    private boolean finished = false; // 支付结果已处理，接收器已注销

    /**
     * The receiver is registered here, so every instance listens from creation until a result
     * arrives or unregisterReceiver is called. This includes instances that startWeixinPay returns
     * early.
     */
    private WeixinPay(Context context, WebView webView, String resultUrl) {
        this.context = context;
        this.webView = webView;
        this.resultUrl = resultUrl;
        registerReceiver(context);
    }

    private void registerReceiver(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(payResultToH5Action);
        // Both actions are registered, but PayResultReceiver acts only on payResultToH5Action.
        intentFilter.addAction(payResultToSdkAction);
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        LocalBroadcastManager.getInstance(context).registerReceiver(payResultReceiver,
                intentFilter);
    }

    public void unregisterReceiver(Context context) {
        LocalBroadcastManager.getInstance(context)
                .unregisterReceiver(payResultReceiver);
        finished = true;
    }

    final void onPaySuccess(Context context) {
        if (!finished) {
            unregisterReceiver(context);
            try {
                webView.loadUrl(resultUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The toast uses the context kept at construction; the argument is used only to unregister.
     */
    final void onPayFailure(Context context) {
        if (!finished) {
            unregisterReceiver(context);
            UiUtil.showToast(this.context, "微信支付失败");
        }
    }

    public static WeixinPay startWeixinPay(
            Context context, WebView webView, String info, String url) {
        WeixinPay weixinPay = new WeixinPay(context, webView, url);

        // With an empty url or info no request is sent, and the returned instance keeps its
        // receiver registered.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(info)) {
            return weixinPay;
        }

        PayRouteHolder.getInstance().setSource(1);
        try {
            // A missing key or malformed JSON throws into the catch below, which only logs.
            // Neither result method runs then, and the receiver stays registered.
            JSONObject object = new JSONObject(info);
            JSONObject channel = object.getJSONObject("channel");
            String appId = channel.getString("appid");
            String partnerId = channel.getString("partnerid");
            String prepayId = channel.getString("prepayid"); // 交易单号
            String nonceStr = channel.getString("noncestr"); // 获取随机字符串
            String timeStamp = channel.getString("timestamp"); // 生成时间
            String extData = channel.getString("package");
            String sign = channel.getString("sign"); // 获取签名

            // The notify_token value is added to the url through AppUtil.appendQueryParam as
            // notifyToken=<token>, so the page loaded on success carries it.
            weixinPay.resultUrl =
                    AppUtil.appendQueryParam(url, "notifyToken=" + object.getString("notify_token"));
            // A false result from sendReq is handled as a payment failure.
            if (!sendPayRequest(context, appId, partnerId, prepayId, nonceStr, timeStamp, extData, sign)) {
                weixinPay.onPayFailure(context);
            }
        } catch (Exception e) {
            logger.error("start weixinpay exception", e);
        }

        return weixinPay;
    }

    /**
     * Copies the seven order fields into a PayReq, with the channel's package value as
     * packageValue, and returns whether sendReq accepted it.
     */
    public static boolean sendPayRequest(Context context, String appId, String partnerId,
            String prepayId, String nonceStr, String timeStamp, String extData, String sign) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
        PayReq request = new PayReq();
        request.appId = appId;
        request.partnerId = partnerId;
        request.prepayId = prepayId;
        request.nonceStr = nonceStr;
        request.timeStamp = timeStamp;
        request.packageValue = extData;
        request.sign = sign;
        return api.sendReq(request);
    }
}
