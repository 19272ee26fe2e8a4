/*
 * Exercises PaymentApi's requests end to end against the local stub server. Each result is
 * collected by an Answer and awaited through waitFor. The main test walks the checkout order:
 * requestKdid, initPay, payByPwd, then getPaymentState both before and after the test marks the
 * payment paid on the server. Other tests cover a refused password, an HTTP redirect followed by
 * NetClient against a bare socket, and a stopped server.
 */
package com.fenvolin.payment.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import com.braravik.brand5.AppTestSupport;
import com.fenvolin.payment.model.BankCardTypeInfo;
import com.fenvolin.payment.net.HttpRequestImpl;
import com.fenvolin.payment.net.NetClient;
import com.fenvolin.payment.model.InitPayInfo;
import com.fenvolin.payment.request.Callback;
import com.fenvolin.payment.request.GetPaymentStateRequest;
import com.fenvolin.payment.request.PayByPwdResult;
import com.fenvolin.payment.request.RequestError;
import com.fenvolin.payment.util.RsaUtils;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;
import stubserver.endpoints.PayEndpoints;

/**
 * The cashier requests as the checkout sends them through PaymentApi, against the local cashier server.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentApiTest extends AppTestSupport {
    private Application app;
    private PaymentApi api;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        api = PaymentApiProvider.getApi(app);
    }

    /** Collects one answer, delivered on the main thread. */
    static class Answer<T> implements Callback<T> {
        T value;
        RequestError failure;
        /**
         * Either callback sets done, which is what await polls; whether value or failure is set
         * tells which callback ran.
         */
        boolean done;

        @Override
        public void onSuccess(T t) {
            // Only successes are checked for arriving on the main thread; a failure is stored
            // wherever it arrives.
            assertTrue(Looper.myLooper() == Looper.getMainLooper());
            value = t;
            done = true;
        }

        @Override
        public void onFailure(RequestError failure) {
            this.failure = failure;
            done = true;
        }

        /**
         * Returns itself so the caller can read value or failure straight after waiting.
         */
        Answer<T> await() throws Exception {
            waitFor(() -> done);
            return this;
        }
    }

    private BankCardTypeInfo savedCard() {
        BankCardTypeInfo card = new BankCardTypeInfo();
        card.bankCardId = "bc1";
        return card;
    }

    /**
     * Turns a failed payment into an AssertionError carrying the server's code and message, so
     * callers get either the result or a failed test.
     */
    private PayByPwdResult payWithPassword(String password) throws Exception {
        Answer<PayByPwdResult> pay = new Answer<PayByPwdResult>();
        // Encrypts with RsaUtils.publicKey, which the first test checks equals the key that
        // initPay returns.
        api.payByPwd("kd10086", "10086", "uss", "ord-1001", "1",
                RsaUtils.encryptToBase64(password, RsaUtils.publicKey), null, savedCard(), pay);
        PayByPwdResult result = pay.await().value;
        if (pay.failure != null) {
            throw new AssertionError(pay.failure.error.getErrorCode() + " " + pay.failure.error.getErrorMessage());
        }
        return result;
    }

    @Test
    public void paymentIdThenInitPayThenTheRightPasswordIsProcessingUntilThePaymentIsMade() throws Exception {
        Answer<String> kdid = new Answer<String>();
        api.requestKdid("10086", false, kdid);
        // The server maps buyer 10086 to kdid kd10086, the id that all later calls pass.
        assertEquals("kd10086", kdid.await().value);

        Answer<InitPayInfo> init = new Answer<InitPayInfo>();
        api.initPay("kd10086", "10086", "uss", "ord-1001", "1", init);
        InitPayInfo info = init.await().value;
        assertEquals("99.00", info.paymentInfo.totalAmount);
        assertTrue(info.havePwd);
        assertEquals(info.publicKey, RsaUtils.publicKey);

        PayByPwdResult paid = payWithPassword("135790");
        // The right password is accepted, but the payment stays at status 10002 until the server
        // is told it was paid.
        assertEquals(10002, paid.payResult.status);

        Answer<GetPaymentStateRequest.GetPaymentStateBean> state = new Answer<GetPaymentStateRequest.GetPaymentStateBean>();
        // The notify token from payByPwd is what identifies this payment to the state query.
        api.getPaymentState("kd10086", "10086", "uss", "ord-1001", "1", paid.payResult.notifyToken, null, state);
        assertEquals(10002, state.await().value.payResult.status);
        // the bank's answer: the test's own call
        PayEndpoints.markPaid(paid.payResult.notifyToken);
        Answer<GetPaymentStateRequest.GetPaymentStateBean> later = new Answer<GetPaymentStateRequest.GetPaymentStateBean>();
        api.getPaymentState("kd10086", "10086", "uss", "ord-1001", "1", paid.payResult.notifyToken, null, later);
        // The same query after markPaid shows the status moved from 10002 to 10000.
        assertEquals(10000, later.await().value.payResult.status);
    }

    @Test
    public void aWrongPasswordIsRefusedWithTheServersMessage() throws Exception {
        Answer<InitPayInfo> init = new Answer<InitPayInfo>();
        api.initPay("kd10086", "10086", "uss", "ord-1001", "1", init);
        // initPay finishes before payByPwd is sent, keeping the checkout's call order.
        init.await();

        Answer<PayByPwdResult> pay = new Answer<PayByPwdResult>();
        api.payByPwd("kd10086", "10086", "uss", "ord-1001", "1",
                RsaUtils.encryptToBase64("000000", RsaUtils.publicKey), null, savedCard(), pay);
        RequestError failure = pay.await().failure;
        assertNotNull(failure);
        // A refusal by the server comes back as a proxy error carrying the server's own code 10101
        // and message, unlike the network failure tested below.
        assertTrue(failure.error.isProxyError());
        assertEquals(10101, failure.error.getErrorCode());
        assertEquals("支付密码错误，请重新输入", failure.error.getErrorMessage());
    }

    @Test
    public void aRedirectToAPathIsFollowedOnTheSameServer() throws Exception {
        final ServerSocket host = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        // redirectToNext serves this socket and records the request line of each request it
        // receives, which the assertion below reads back.
        final List<String> asked = redirectToNext(host);
        // The callback is null: only the requests that reach the socket are checked, not the
        // response.
        NetClient.send(new HttpRequestImpl(app, "http://127.0.0.1:" + host.getLocalPort() + "/first"), null);
        waitFor(() -> asked.size() == 2);
        host.close();
        // The second line shows NetClient followed the redirect with a GET for /next on the same
        // host and port.
        assertEquals("[GET /first HTTP/1.1, GET /next HTTP/1.1]", asked.toString());
    }

    @Test
    public void noServerIsANetworkFailureNotAServerAnswer() throws Exception {
        // server is the shared stub server field; stopping it leaves nothing to answer initPay.
        server.stop();
        Answer<InitPayInfo> init = new Answer<InitPayInfo>();
        api.initPay("kd10086", "10086", "uss", "ord-1001", "1", init);
        RequestError failure = init.await().failure;
        assertNotNull(failure);
        // Not a proxy error: the failure comes from the connection, and 11 is the code the client
        // reports for it.
        assertFalse(failure.error.isProxyError());
        assertEquals(11, failure.error.getErrorCode());
        // Starts a new stub server into the shared field so one is running again after this test.
        server = StubServer.start();
    }
}
