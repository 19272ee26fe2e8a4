/*
 * Drives H5PaymentActivity under Robolectric by calling its web view's client and chrome client
 * directly instead of loading real pages. Every test opens the activity with the same extras
 * through openCashier. The helper open hands a link straight to the web view client, so the
 * activity's reaction to payNotify and glpay links can be checked without a network page. The
 * payNotify test first pays for real against the local server through PaymentApi and marks the
 * payment paid. The notify token it passes in therefore already has a settled state when the
 * activity queries it.
 */
package com.fenvolin.payment.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.JsResult;
import android.webkit.WebView;

import com.braravik.brand5.AppTestSupport;
import com.fenvolin.payment.R;
import com.fenvolin.payment.api.PaymentApiProvider;
import com.fenvolin.payment.api.WDPayResult;
import com.fenvolin.payment.model.BankCardTypeInfo;
import com.fenvolin.payment.model.InitPayInfo;
import com.fenvolin.payment.model.PayResultInfo;
import com.fenvolin.payment.request.Callback;
import com.fenvolin.payment.request.PayByPwdResult;
import com.fenvolin.payment.request.RequestError;
import com.fenvolin.payment.util.RsaUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.endpoints.PayEndpoints;

/**
 * The H5 cashier page as PaymentActivity.createH5Intent opens it: the page's payNotify link makes one
 * state query whose result goes back to the checkout; the page's exit callback ends with "unknown".
 */
@RunWith(RobolectricTestRunner.class)
public class H5CashierTest extends AppTestSupport {
    /**
     * Set again before each test from Robolectric's application, and used as the context for
     * intents and for PaymentApiProvider.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
    }

    private H5PaymentActivity openCashier() {
        // The extras repeat the order and buyer ids that paidOnThePage pays with (ord-1001,
        // kd10086, 10086), and the url points at that order's cashier index.
        Intent intent = new Intent(app, H5PaymentActivity.class)
                .putExtra("service_type", 2).putExtra("url", "https://h5.shop.example/cashier/index.htm?token=ord-1001")
                .putExtra("isGetRequesst", true).putExtra("token", "ord-1001").putExtra("uid", "kd10086")
                .putExtra("buyerId", "10086").putExtra("uss", "uss-10086");
        return start(H5PaymentActivity.class, intent);
    }

    /** The page loads its link as the web view would hand it to the client. */
    private static boolean open(Activity cashier, String url) {
        WebView webView = (WebView) cashier.findViewById(R.id.pay_h5_webview);
        // Calling shouldOverrideUrlLoading directly skips any real page load; a true return means
        // the activity's client took the link itself rather than letting the web view open it.
        return shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
    }

    /** A card payment made on the page (the cashier server's payByPwd, then the bank: the test's markPaid), as its notify token. */
    private String paidOnThePage() throws Exception {
        // A single slot shared by both nested callbacks: it ends up holding either the notify
        // token string or the RequestError of whichever step failed.
        final Object[] answer = new Object[1];
        PaymentApiProvider.getApi(app).initPay("kd10086", "10086", "uss", "ord-1001", "1", new Callback<InitPayInfo>() {
            @Override
            public void onSuccess(InitPayInfo info) {
                BankCardTypeInfo card = new BankCardTypeInfo();
                card.bankCardId = "bc1";
                // payByPwd runs only inside initPay's success, because the password is
                // RSA-encrypted with the public key that initPay returned.
                PaymentApiProvider.getApi(app).payByPwd("kd10086", "10086", "uss", "ord-1001", "1",
                        RsaUtils.encryptToBase64("135790", info.publicKey), null, card, new Callback<PayByPwdResult>() {
                            @Override
                            public void onSuccess(PayByPwdResult result) {
                                answer[0] = result.payResult.notifyToken;
                            }

                            @Override
                            public void onFailure(RequestError failure) {
                                answer[0] = failure;
                            }
                        });
            }

            @Override
            public void onFailure(RequestError failure) {
                answer[0] = failure;
            }
        });
        // Blocks until a callback fills the slot; if it holds a RequestError, the String cast
        // below throws ClassCastException and the test fails there.
        waitFor(() -> answer[0] != null);
        // The payment is marked completed on the local server before the cashier is even opened,
        // so the later state query sees a settled payment.
        PayEndpoints.markPaid((String) answer[0]);
        return (String) answer[0];
    }

    @Test
    public void thePayNotifyLinkQueriesTheStateAndHandsThePaidResultBack() throws Exception {
        String notifyToken = paidOnThePage();
        H5PaymentActivity cashier = openCashier();
        // The payNotify link carries the notify token from the payment; true means the client
        // handled the link instead of loading it.
        assertTrue(open(cashier, "https://h5.shop.example/cashier/payNotify.htm?notifyToken=" + notifyToken));
        // The state query answers asynchronously, so the test waits for the activity to finish
        // rather than checking right after the link.
        waitFor(cashier::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(cashier).getResultCode());
        // On this path payResult is a Parcelable PayResultInfo, while the exit path below puts a
        // Serializable WDPayResult under the same key.
        PayResultInfo result = shadowOf(cashier).getResultIntent().getParcelableExtra("payResult");
        // 10000 is the status the local server reports once markPaid has run; before that,
        // PaymentApiTest sees 10002.
        assertEquals(10000, result.status);
    }

    @Test
    public void anAlertOnThePageIsAnsweredWhenItsButtonIsTapped() throws Exception {
        H5PaymentActivity cashier = openCashier();
        WebView webView = (WebView) cashier.findViewById(R.id.pay_h5_webview);
        final boolean[] answered = new boolean[1];
        // The receiver fires when the alert's JsResult is completed by either confirm or cancel,
        // so the flag shows only that the dialog answered it.
        JsResult alert = new JsResult(new JsResult.ResultReceiver() {
            @Override
            public void onJsResultComplete(JsResult result) {
                answered[0] = true;
            }
        });
        // A true return means the chrome client shows its own dialog instead of the web view's
        // default alert.
        assertTrue(shadowOf(webView).getWebChromeClient().onJsAlert(webView,
                "https://h5.shop.example/cashier/index.htm?token=ord-1001", "请核对订单金额", alert));
        // Tapping the dialog's right button is what must complete the alert; without the tap,
        // answered stays false.
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_right_btn).performClick();
        assertTrue(answered[0]);
    }

    @Test
    public void theBackKeyAsksBeforeLeavingThePage() throws Exception {
        H5PaymentActivity cashier = openCashier();
        // Both the down and the up event are sent, as a real key press delivers them, so handling
        // on either event is exercised.
        cashier.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        cashier.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // A dialog is showing and the activity has not finished, so leaving needs a further
        // answer.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(cashier.isFinishing());
    }

    @Test
    public void thePagesExitCallbackEndsWithAnUnknownState() throws Exception {
        H5PaymentActivity cashier = openCashier();
        // The glpay link with type=100 is handled synchronously: unlike the payNotify test,
        // nothing waits before the isFinishing check.
        assertTrue(open(cashier, "https://h5.shop.example/glpay?type=100"));
        assertTrue(cashier.isFinishing());
        Intent back = shadowOf(cashier).getResultIntent();
        // exit=true together with resultCode 99999 is what the activity puts in its result for
        // this link.
        assertTrue(back.getBooleanExtra("exit", false));
        assertEquals(99999, ((WDPayResult) back.getSerializableExtra("payResult")).resultCode);
    }
}
