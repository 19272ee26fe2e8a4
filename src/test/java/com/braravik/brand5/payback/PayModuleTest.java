/*
 * Calls the PayModule JS plugin directly and follows its two-activity flow. pay starts PayActivity
 * from the page's host activity. PayActivity then either starts the payment library's
 * PaymentActivity for a result, carrying token, ct and the logged-in user's id, or, with no login
 * user, starts LoginActivity and finishes. The checkout result is answered by loading a url into
 * the page that carries a resultCode. setUp clears the login user, so each test is logged out
 * unless it calls storeLoggedInUser.
 */
package com.braravik.brand5.payback;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.braravik.brand5.AppTestSupport;
import com.braravik.brand5.account.UserStore;
import com.braravik.brand5.app.TestBrand5Application;
import com.braravik.brand5.ui.activity.LoginActivity;
import com.fenvolin.jsbridge.JsCallback;
import com.fenvolin.payment.activity.PaymentActivity;
import com.fenvolin.payment.api.WDPayResult;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The JS plugin "PayModule" (WebViewActivity registers it on the bridge): pay(token, ct) opens the
 * payment library's checkout through PayActivity and answers the page with its result.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBrand5Application.class)
public class PayModuleTest extends AppTestSupport {

    private Application app;
    /**
     * The WebView is built on this activity, so PayModule's start of PayActivity is recorded on
     * its shadow, not on the app's.
     */
    private Activity host;
    private WebView page;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        UserStore.clearLoginUser(app);
        host = Robolectric.buildActivity(Activity.class).setup().get();
        page = new WebView(host);
    }

    private Intent pay() throws Exception {
        // Passes token pt1 and ct c1 with a JsCallback on the page under the id pay1, then returns
        // the PayActivity intent for the test to build.
        PayModule.pay(page, new JSONObject().put("token", "pt1").put("ct", "c1"), new JsCallback(page, "pay1"));
        Intent bridge = shadowOf(host).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), bridge.getComponent().getClassName());
        return bridge;
    }

    @Test
    public void paymentResultGoesBackToThePage() throws Exception {
        storeLoggedInUser(app);

        // The checkout must be started for a result and carry the token, ct and the stored user's
        // id.
        PayActivity bridge = Robolectric.buildActivity(PayActivity.class, pay()).create().get();
        ShadowActivity.IntentForResult checkout = shadowOf(bridge).getNextStartedActivityForResult();
        assertEquals(PaymentActivity.class.getName(), checkout.intent.getComponent().getClassName());
        assertEquals("pt1", checkout.intent.getStringExtra("token"));
        assertEquals("c1", checkout.intent.getStringExtra("ct"));
        assertEquals("10001", checkout.intent.getStringExtra("userId"));

        // A success result from the library is expected to reach the page as resultCode 10000,
        // with its url URL-encoded in the loaded answer.
        Intent result = new Intent().putExtra("result",
                new WDPayResult(app, WDPayResult.RESULT_SUCCESS, "http://h5.example/paid"));
        shadowOf(bridge).receiveResult(checkout.intent, Activity.RESULT_OK, result);
        assertTrue(bridge.isFinishing());
        String answer = shadowOf(page).getLastLoadedUrl();
        assertTrue(answer, answer.contains("\"resultCode\":10000"));
        assertTrue(answer, answer.contains("http%3A%2F%2Fh5.example%2Fpaid"));
    }

    @Test
    public void backingOutOfTheCheckoutStillAnswersThePage() throws Exception {
        storeLoggedInUser(app);

        PayActivity bridge = Robolectric.buildActivity(PayActivity.class, pay()).create().get();
        ShadowActivity.IntentForResult checkout = shadowOf(bridge).getNextStartedActivityForResult();
        // A cancel with null data still finishes the bridge and answers resultCode 40001.
        // String.valueOf keeps the failure message readable when no url was loaded.
        shadowOf(bridge).receiveResult(checkout.intent, Activity.RESULT_CANCELED, null);
        assertTrue(bridge.isFinishing());
        String answer = shadowOf(page).getLastLoadedUrl();
        assertTrue(String.valueOf(answer), answer != null && answer.contains("\"resultCode\":40001"));
    }

    @Test
    public void withoutALoginTheLoginPageOpensInstead() throws Exception {
        // With no login stored, PayActivity finishes at once, and the login page is started
        // through the application shadow.
        PayActivity bridge = Robolectric.buildActivity(PayActivity.class, pay()).create().get();
        assertTrue(bridge.isFinishing());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
