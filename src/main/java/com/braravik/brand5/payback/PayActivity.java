/*
 * Bridges a web page's pay request to the payment SDK. It checks for a logged-in user, sets up the
 * payment API, launches PaymentActivity with the token and ct extras, and waits for its result.
 * onActivityResult turns that result into a result code and an encoded redirect URL, passes them
 * to the JavaScript callback stored by PayModule, and closes the activity. Without a logged-in
 * user it opens login and finishes at once.
 */
package com.braravik.brand5.payback;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.android.internal.util.Predicate;
import com.braravik.brand5.account.UserStore;
import com.braravik.brand5.bean.UserInfo;
import com.braravik.brand5.config.EnvSwitcher;
import com.braravik.brand5.utils.AppUtil;
import com.braravik.brand5.utils.UiUtil;
import com.braravik.brand5.wxapi.PayRouteHolder;
import com.fenvolin.lib.config2.AppConfig;
import com.fenvolin.lib.log.Logger2;
import com.fenvolin.lib.log.LoggerFactory;
import com.fenvolin.payment.PaymentConfig;
import com.fenvolin.payment.activity.PaymentActivity;
import com.fenvolin.payment.api.PaymentApi;
import com.fenvolin.payment.api.PaymentApiProvider;
import com.fenvolin.payment.api.WDPayResult;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 启动支付页面,并把支付结果回传给JS
 */
public class PayActivity extends Activity {
    protected static final Logger2 logger = LoggerFactory.getLogger("PayActivity");
    /**
     * Request code that onActivityResult matches to recognise the PaymentActivity result.
     */
    private static int payRequestCode = 100;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Debug environment value 1 switches the payment SDK to its test environment before the
        // API is set up.
        if (EnvSwitcher.getDebugEnvironment() == 1) {
            PaymentConfig.useTestEnvironment();
        }

        String token = "";
        String ct = "";
        if (getIntent() != null) {
            token = getIntent().getStringExtra("token");
            ct = getIntent().getStringExtra("ct");
        }

        UserInfo userInfo = UserStore.loadLoginUser(getApplicationContext());
        if (userInfo == null) {
            // Finishing here means nothing is sent back to the JavaScript callback.
            AppUtil.startLogin(getApplicationContext());
            finish();
            return;
        }

        String phone = "";
        phone = userInfo.phone;
        // A number stored with dashes keeps only the second dash-separated segment, e.g.
        // "86-5550100" becomes "5550100".
        if (phone.contains("-")) {
            String[] strs = phone.split("-");
            phone = strs[1];
        }
        PaymentApi api = PaymentApiProvider.getApi(PayActivity.this);
        api.setPackageName(getPackageName());
        api.setWxAppId("YOUR_WECHAT_APP_ID");
        PayRouteHolder.getInstance().setSource(2);


        // A missing token or ct returns without launching payment or finishing, so the activity
        // stays open; extras set by PayModule come from optString and are never null.
        if (token == null || ct == null) {
            return;
        }
        Intent intent = new Intent(PayActivity.this, PaymentActivity.class);

        intent.putExtra("token", token);
        intent.putExtra("ct", ct);

        // 用户的 userId 和 uss
        intent.putExtra("userId", userInfo.userId);
        intent.putExtra("uss", userInfo.bjuss);
        startActivityForResult(intent, payRequestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result under any other request code sends nothing but still finishes the activity.
        if (requestCode == payRequestCode) {
            if (resultCode == RESULT_OK) {
                WDPayResult result = (WDPayResult) data.getSerializableExtra("result");
                String jumpUrl = (String) result.obj;
                Log.e("jumpUrl", "jumpUrl:" + jumpUrl);
                // Any SDK code other than 10000 shows the SDK message and redirects to the
                // configured wait-pay page; the config key doubles as its own fallback value.
                if (10000 != result.resultCode) {
                    UiUtil.showToast(PayActivity.this, result.message);
                    jumpUrl = AppConfig.getConfigValue("qualatorWaitPayUrl", "qualatorWaitPayUrl");
                }
                //用户跳转
                String redirectUrl = URLEncoder.encode(jumpUrl);
                sendResult(result.resultCode, redirectUrl);
            } else {
                // A non-OK result, such as the user backing out, reports RESULT_ERROR_OTHERS with
                // the encoded wait-pay URL.
                UiUtil.showToast(PayActivity.this, "未知错误");
                sendResult(WDPayResult.RESULT_ERROR_OTHERS, URLEncoder.encode(AppConfig.getConfigValue("qualatorWaitPayUrl", "qualatorWaitPayUrl")));
            }
        }
        finish();
    }

    /**
     * Packs the code and URL under PayModule's key names and hands them to the callback stored by
     * the last PayModule.pay; a JSON failure is only logged.
     */
    private void sendResult(int resultCode, String jumpUrl) {
        try {
            JSONObject args = new JSONObject();
            args.put(PayModule.RESULTCODE, resultCode);
            args.put(PayModule.REDIRECT_URL, jumpUrl);
            PayModule.invokJSCallback(args);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

}
