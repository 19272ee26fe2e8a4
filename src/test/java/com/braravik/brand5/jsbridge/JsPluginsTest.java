/*
 * Calls LoginSync.syncUserInfo the way the bridge would, with a fresh WebView and a JsCallback. It
 * checks the answer the plugin loads into the page, what UserStore holds afterwards, and the
 * logout broadcast. The stored login user is cleared before each test, so the outcome depends only
 * on the cookies each test sets.
 */
package com.braravik.brand5.jsbridge;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.braravik.brand5.AppTestSupport;
import com.braravik.brand5.account.UserStore;
import com.braravik.brand5.app.TestBrand5Application;
import com.braravik.brand5.bean.UserInfo;
import com.fenvolin.jsbridge.JsCallback;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The JS plugin LoginSync, which WebViewActivity registers on the bridge, as the bridge calls it: after
 * a web login the shop domain's login cookies become the app's stored login user.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBrand5Application.class)
public class JsPluginsTest extends AppTestSupport {

    private Application app;
    private WebView page;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Starts each test logged out, so a user left by an earlier test can't satisfy the checks.
        UserStore.clearLoginUser(app);
        page = new WebView(app);
    }

    @Test
    public void loginCookiesAreSavedAsTheLoginUser() throws Exception {
        final List<Intent> logouts = new ArrayList<Intent>();
        // Counts LOGOUT_SUCCESS broadcasts; the successful sync is expected to send exactly one.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                logouts.add(intent);
            }
        }, new IntentFilter("com.braravik.brand5.action.LOGOUT_SUCCESS"));
        CookieManager cookies = CookieManager.getInstance();
        // The id, kduss and wduss cookies together are what the sync needs; the second test sets
        // only the id.
        cookies.setCookie("http://shop.example", "WD_b_id=10001");
        cookies.setCookie("http://shop.example", "WD_b_kduss=kd-10001");
        cookies.setCookie("http://shop.example", "WD_b_wduss=wd-10001");

        // The JsCallback answers by loading a script URL into the page, so the page's last loaded
        // URL carries the reply and its code.
        LoginSync.syncUserInfo(page, new JSONObject(), new JsCallback(page, "cb1"));
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("\"code\":0"));

        // The user is saved asynchronously, so waitFor polls until loadLoginUser returns one and
        // hands that user back.
        UserInfo user = waitFor(() -> UserStore.loadLoginUser(app));
        assertEquals("10001", user.userId);
        assertEquals("wd-10001", user.wduss);
        assertEquals("13800000001", user.phone);
        assertEquals(1, logouts.size());
    }

    @Test
    public void withoutTheLoginCookiesThePageIsToldAndNothingIsSaved() throws Exception {
        // With only the id cookie, the sync answers code 1 with a parameter error.
        CookieManager.getInstance().setCookie("http://shop.example", "WD_b_id=10001");
        LoginSync.syncUserInfo(page, new JSONObject(), new JsCallback(page, "cb2"));
        String answer = shadowOf(page).getLastLoadedUrl();
        assertTrue(answer.contains("\"code\":1"));
        assertTrue(answer.contains("param error"));
        // Runs any work posted to the main looper first, so the null check can't pass just because
        // saving hadn't run yet.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(UserStore.loadLoginUser(app));
    }
}
