/*
 * Sends WeChat pay and share requests through the app's helpers and then feeds WeChat-style
 * replies into WXPayEntryActivity and WXEntryActivity. setUp installs a com.tencent.mm package
 * with SDK metadata and a launcher activity before each test. Each test checks the outgoing
 * request's package and command type: 5 for pay, 2 for share. It then builds the entry activity
 * with an intent from reply and checks the effect: a page load, a toast, a cleared cache entry or
 * a server record. The share transaction links request, cached data and reply.
 */
package com.braravik.brand5.pay;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;

import com.braravik.brand5.AppTestSupport;
import com.braravik.brand5.app.TestBrand5Application;
import com.braravik.brand5.share.ShareHelper;
import com.braravik.brand5.share.ShareInfo2;
import com.braravik.brand5.share.WeixinShare;
import com.braravik.brand5.utils.StorageUtils;
import com.braravik.brand5.wxapi.WXEntryActivity;
import com.braravik.brand5.wxapi.WXPayEntryActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * WeChat's answers as the WeChat app delivers them to the app's entry activities: a pay result
 * reaches the H5 page that started the payment (WeixinPay, PayResultReceiver), a share result is
 * acknowledged and its cached share data handed on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBrand5Application.class)
public class WeChatEntryTest extends AppTestSupport {

    /**
     * A pay request as WeixinPay takes it: notify_token plus the channel fields of a WeChat pay
     * request. tok1 reappears as notifyToken on the result page's url.
     */
    private static final String PAY_INFO = "{\"notify_token\":\"tok1\",\"channel\":{\"appid\":\"wxapp\","
            + "\"partnerid\":\"p1\",\"prepayid\":\"pre1\",\"noncestr\":\"n1\",\"timestamp\":\"1700000000\","
            + "\"package\":\"Sign=WXPay\",\"sign\":\"s1\"}}";

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Beside the package record, a MAIN/LAUNCHER activity is registered for com.tencent.mm,
        // and the record carries the metadata int under the key the SDK reads.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = "com.tencent.mm";
        wechat.applicationInfo.metaData = new Bundle();
        wechat.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", 0x21030001);
        shadowOf(app.getPackageManager()).installPackage(wechat);
        ComponentName launcher = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, main);
    }

    /**
     * Builds the intent an entry activity receives: command type (5 pay, 2 share), errCode (0
     * success, -1 failure in these tests) and transaction. Pay replies pass a null transaction,
     * while share replies must pass the request's transaction.
     */
    private static Intent reply(Class<?> entry, int type, int errCode, String transaction) {
        return new Intent(RuntimeEnvironment.getApplication(), entry)
                .putExtra("_wxapi_command_type", type)
                .putExtra("_wxapi_baseresp_errcode", errCode)
                .putExtra("_wxapi_baseresp_transaction", transaction);
    }

    /**
     * startWeixinPay remembers the WebView and result url. A success reply, after the looper
     * idles, finishes the entry and loads the result url with notifyToken=tok1 appended.
     */
    @Test
    public void payResultLoadsTheResultPageOfTheH5Payment() {
        WebView page = new WebView(app);
        WeixinPay.startWeixinPay(app, page, PAY_INFO, "http://h5.example/pay/done");
        Intent request = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mm", request.getComponent().getPackageName());
        assertEquals(5, request.getIntExtra("_wxapi_command_type", 0));

        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class,
                reply(WXPayEntryActivity.class, 5, 0, null)).create().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(entry.isFinishing());
        assertEquals("http://h5.example/pay/done?notifyToken=tok1", shadowOf(page).getLastLoadedUrl());
    }

    /**
     * errCode -1 shows the failure toast, and the page never loads, so its last loaded url stays
     * null.
     */
    @Test
    public void failedPayShowsAToastAndLeavesThePage() {
        WebView page = new WebView(app);
        WeixinPay.startWeixinPay(app, page, PAY_INFO, "http://h5.example/pay/done");
        Robolectric.buildActivity(WXPayEntryActivity.class, reply(WXPayEntryActivity.class, 5, -1, null)).create();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("微信支付失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(page).getLastLoadedUrl());
    }

    /**
     * shareType 1 and sourceType 5 select a chat share; the request's transaction is read back so
     * the cached entry and the reply can be matched to it.
     */
    @Test
    public void shareToWeChatIsSentAndItsResultAcknowledged() throws Exception {
        ShareInfo2 info = new ShareInfo2();
        info.title = "Half price";
        info.description = "Today only";
        info.jumpUrl = "http://h5.example/item?id=1001";
        info.shareType = 1;
        info.sourceType = 5;
        WeixinShare.shareToWeixin(app, info);

        Intent request = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mm", request.getComponent().getPackageName());
        assertEquals(2, request.getIntExtra("_wxapi_command_type", 0));
        String transaction = request.getStringExtra("_wxapi_basereq_transaction");
        // cached for WXEntryActivity under the request's transaction: flag "wx" (a chat) and the shared
        // page, tagged for a chat share of source 5
        String cached = StorageUtils.getString3(app, "share_data_cache_key-" + transaction);
        assertTrue(cached, cached.contains("\"wx\""));
        assertTrue(cached, cached.contains("wfr%3DuSD4veu8"));

        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class,
                reply(WXEntryActivity.class, 2, 0, transaction)).create().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());

        // the cached share data is handed on (uploaded) and then removed
        String key = "share_data_cache_key-" + transaction;
        // Hands-on completion is polled: the test passes once the cached value under the
        // transaction key reads empty.
        waitFor(() -> StorageUtils.getString3(app, key).isEmpty());
    }

    /**
     * ShareHelper.share opens the library's ShareActivity. Building that activity from the
     * captured intent makes it send the WeChat request, whose transaction the reply then echoes.
     * On success the app calls the test server, and the test waits for shop.json's shares array to
     * gain a row. It then checks that row's channel and url and that the cache entry is gone.
     */
    @Test
    public void aShareFromAPageReportsItsResultToTheServer() throws Exception {
        // as the product and theme pages share to a WeChat chat (channel 4; the share's id "2")
        ShareHelper.share(app, "Half price", "Today only", "", "http://h5.example/item?id=1001", 4, "2", "req1", "t1");
        Intent open = shadowOf(app).getNextStartedActivity();
        com.qualator.share.activity.ShareActivity share = Robolectric.buildActivity(
                com.qualator.share.activity.ShareActivity.class, open).create().get();
        String transaction = shadowOf(share).getNextStartedActivity().getStringExtra("_wxapi_basereq_transaction");

        Robolectric.buildActivity(WXEntryActivity.class, reply(WXEntryActivity.class, 2, 0, transaction)).create();
        // shareToWeixinCallback.do, which the server records among its shares
        JSONArray shares = ((JSONObject) server.data("shop.json")).getJSONArray("shares");
        waitFor(() -> shares.length() > 0);
        assertEquals("wx", shares.getJSONObject(0).getString("channel"));
        assertEquals("https://h5.example/m/banjia/down-m/index.html", shares.getJSONObject(0).getString("url"));
        assertEquals("", StorageUtils.getString3(app, "share_data_cache_key-" + transaction));
    }
}
