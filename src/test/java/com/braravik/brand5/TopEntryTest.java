/*
 * Robolectric tests of the push receiver and its notification, the user-present receiver, the
 * outer-link entry, the share and about pages, and the request classes with their callbacks, all
 * against the local server. Receivers get intents either directly or through sendBroadcast
 * followed by idling the main looper. Requests answer on worker threads and post back to the main
 * thread, so settle sleeps and idles for a wall-time span before results are checked. Push and
 * share state are read back from PrefUtils preferences and the static LoginStateHolder session.
 */
package com.braravik.brand5;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import com.braravik.brand5.api.DetailRequest;
import com.braravik.brand5.api.FavoriteAddRequest;
import com.braravik.brand5.api.RequestCallback;
import com.braravik.brand5.api.RequestError;
import com.braravik.brand5.model.BabyDetailInfo;
import com.braravik.brand5.share.LoginSession;
import com.braravik.brand5.share.LoginStateHolder;
import com.braravik.brand5.ui.activity.ProductDetailActivity;
import com.braravik.brand5.ui.activity.WebViewActivity;
import com.braravik.brand5.util.PrefUtils;
import com.fenvolin.lib.push.PushConstants;
import com.fenvolin.lib.push.PushManager2;
import com.fenvolin.lib.push.PushToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The top-level (oldest) family's entries: the Getui receiver and its notification, the
 * user-present receiver, the outer-link page, the share and about pages, and the request layer
 * they rest on (answers and refusals of the local server).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.braravik.brand5.app.TestBrand5Application.class)
public class TopEntryTest extends AppTestSupport {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
    }

    /** Lets the worker threads of requests answer and runs what they post to the main thread. */
    private static void settle(long millis) throws InterruptedException {
        // Idles at least once, even for zero. Unlike waitFor it runs only tasks already due and
        // never moves the looper's clock.
        long end = System.currentTimeMillis() + millis;
        do {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        } while (System.currentTimeMillis() < end);
    }

    /**
     * Builds the broadcast the push receiver reads: an int action plus one extra, stored as bytes
     * for a byte[] value and as a string otherwise. Any other type throws ClassCastException.
     */
    private static Intent getui(int action, String key, Object value) {
        Bundle extras = new Bundle();
        extras.putInt("action", action);
        if (value instanceof byte[]) {
            extras.putByteArray(key, (byte[]) value);
        } else {
            extras.putString(key, (String) value);
        }
        // by name: Getui's own broadcasts go to lib.gtpush.GetuiPushReceiver
        return new Intent("com.igexin.sdk.action.brand5")
                .setClass(RuntimeEnvironment.getApplication(), PushMsgReceiver.class).putExtras(extras);
    }

    @Test
    public void getuiPayloadPostsANotificationWhoseClickAndDeleteReachTheReceiver() throws Exception {
        // Type t 5 with a url in param1 makes a payload whose click opens that url in a web page.
        String payload = "{\"title\":\"夏日清凉\",\"description\":\"新品五折\",\"t\":\"5\","
                + "\"param1\":\"https://h5.shop.example/summer\",\"param2\":\"夏日\"}";
        // Action 10001 carries the payload as UTF-8 bytes. Idling delivers the broadcast on the
        // main looper.
        app.sendBroadcast(getui(10001, "payload", payload.getBytes("UTF-8")));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(payload, PrefUtils.getString("push_msg_key"));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).size());
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("夏日清凉", shadowOf(n).getContentTitle().toString());
        assertEquals("新品五折", shadowOf(n).getContentText().toString());

        // Both PendingIntents target PushMsgReceiver itself. They are not fired in the test, so
        // their saved intents go to onReceive by hand.
        Intent click = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals("com.braravik.brand5.action.PUSH_NOTIFICATION_ONCLICK", click.getAction());
        assertEquals(PushMsgReceiver.class.getName(), click.getComponent().getClassName());
        new PushMsgReceiver().onReceive(app, click);
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("webview_url").startsWith("https://h5.shop.example/summer"));
        // The click also counts consecutive clicks, 1 after the first.
        assertEquals(1, PrefUtils.getInt("push_onclick_msg_continues_times"));

        Intent delete = shadowOf(n.deleteIntent).getSavedIntent();
        assertEquals("com.braravik.brand5.action.PUSH_NOTIFICATION_DELETE", delete.getAction());
        // push_state is set to 1 first so the delete visibly resets it to 0; the -1 default would
        // reveal a missing key.
        PrefUtils.putInt("push_state", 1);
        new PushMsgReceiver().onReceive(app, delete);
        assertEquals(0, PrefUtils.getInt("push_state", -1));
    }

    @Test
    public void payloadWithoutAJumpIsNotKeptAndPushOffDropsPayloads() throws Exception {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // A payload with only a title has no jump type, so it is neither kept nor notified.
        app.sendBroadcast(getui(10001, "payload", "{\"title\":\"x\"}".getBytes("UTF-8")));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(TextUtils.isEmpty(PrefUtils.getString("push_msg_key")));
        assertEquals(0, shadowOf(nm).size());

        // With push_enabled false, even a payload with a type is dropped before it is kept.
        PrefUtils.putBoolean("push_enabled", false);
        app.sendBroadcast(getui(10001, "payload",
                "{\"title\":\"y\",\"t\":\"8\"}".getBytes("UTF-8")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf(nm).size());
        assertTrue(TextUtils.isEmpty(PrefUtils.getString("push_msg_key")));
    }

    @Test
    public void aTopLevelPageStartsGetuiAndTheCurrentReceiverTakesTheClientId() throws Exception {
        // The static first-start flag is raised so the page below runs its first-start path, which
        // the assertions show starts push registration.
        BaseActivity.bFristStart = true;
        Robolectric.buildActivity(AboutActivity.class).setup();
        settle(800);
        PushToken token = PushManager2.getInstance(app).getTags().get(0); // lib.gtpush.GetuiPushReceiver kept it
        assertEquals(PushConstants.PushType.GETUI, token.type);
        assertFalse(TextUtils.isEmpty(token.token));
        assertFalse(PrefUtils.getBoolean("has_send_client_id", false)); // not PushMsgReceiver's upload
    }

    @Test
    public void userPresentTurnsPushBackOnAfterTheSilence() {
        PrefUtils.putBoolean("push_enabled", false);
        PrefUtils.putInt("push_switch_close_times", 1);
        // Push was closed once and the app was last used 10 days ago (864,000,000 ms); push stays
        // off.
        PrefUtils.putLong("theLastUseApp", System.currentTimeMillis() - 10L * 24 * 3600 * 1000);
        new UserPresentReceiver().onReceive(app, new Intent(Intent.ACTION_USER_PRESENT));
        assertFalse(PrefUtils.getBoolean("push_enabled", false));

        // At 15 days the receiver turns push back on in silent mode, so the threshold lies between
        // 10 and 15 days.
        PrefUtils.putLong("theLastUseApp", System.currentTimeMillis() - 15L * 24 * 3600 * 1000);
        new UserPresentReceiver().onReceive(app, new Intent(Intent.ACTION_USER_PRESENT));
        assertTrue(PrefUtils.getBoolean("push_enabled", false));
        assertTrue(PrefUtils.getBoolean("push_silent", false));
    }

    @Test
    public void outerLinkOpensTheProductAndFinishes() {
        // A link of type 0 with id 1001 opens ProductDetailActivity with productId 1001, and the
        // jump page finishes within setup.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("jinribanjia://?type=0&id=1001"));
        WebJumpActivity page = start(WebJumpActivity.class, link);
        assertTrue(page.isFinishing());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1001", next.getStringExtra("productId"));
    }

    @Test
    public void sharePagePostsTheShareAndOpensItsLink() throws Exception {
        // The saved nickname and token, plus a Qzone_type session in state 2, feed the share page;
        // name and token are later appended to the link.
        PrefUtils.putString("QzoneNickName", "小明");
        PrefUtils.putString("QzoneToken", "tk");
        LoginSession session = new LoginSession();
        session.type = "Qzone_type";
        session.content = "看看这个";
        session.url = "https://h5.shop.example/share";
        session.state = 2;
        LoginStateHolder.setSession(session);
        Intent intent = new Intent(app, ShareActivity.class).putExtra("shareType", "Qzone_type");
        ShareActivity page = start(ShareActivity.class, intent);
        settle(300);
        // Clears anything started while the page loaded, so only the start caused by the send
        // remains.
        shadowOf(app).clearNextStartedActivities();

        Button send = (Button) page.findViewById(R.id.share_success);
        assertEquals("发送到QQ空间", send.getText().toString());
        assertFalse(page.findViewById(R.id.share_submit).isShown()); // the ui share page's button
        assertEquals("看看这个", ((EditText) page.findViewById(R.id.share_content)).getText().toString());
        send.performClick();
        settle(800);

        assertEquals("分享成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // After the send, the page shows the success toast, finishes and opens the session url
        // with platform, name and token appended.
        assertTrue(web.getStringExtra("webview_url").contains("platform=qq&name=小明&token=tk"));
    }

    @Test
    public void aboutPageGoesBack() {
        AboutActivity page = Robolectric.buildActivity(AboutActivity.class).setup().get();
        page.findViewById(R.id.backButton).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void requestsAnswerWithTheResultOrTheServersRefusal() throws Exception {
        // Results and errors share one map keyed by the message's what value, so each request is
        // told apart by the number given to obtainMessage.
        final Map<Integer, Object> got = new HashMap<Integer, Object>();
        RequestCallback callback = new RequestCallback() {
            @Override
            public void onSuccess(int which, Object obj) {
                got.put(which, obj);
            }

            @Override
            public void onFail(int which, RequestError error) {
                got.put(which, error);
            }
        };
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", "1001");
        new DetailRequest(app, params, callback.obtainMessage(102)).execute();
        new FavoriteAddRequest(app, params, callback.obtainMessage(100)).execute();
        settle(800);
        BabyDetailInfo detail = (BabyDetailInfo) got.get(102);
        assertEquals("Lumio 碎花连衣裙", detail.getGoods().getName());
        assertEquals("花间小铺", detail.getShopInfo().name);
        // The first add of id 1001 answers with the string ok.
        assertEquals("ok", got.get(100));

        new FavoriteAddRequest(app, params, callback.obtainMessage(101)).execute();
        settle(800);
        // A second add of the same id is refused with code -15, and the error carries the
        // request's params.
        RequestError twice = (RequestError) got.get(101);
        assertEquals(-15, twice.getCode());
        assertEquals(params, twice.params);

        // With the server stopped, the detail request fails with the network code. A new server is
        // then started so stopServer in @After has one to stop.
        server.stop();
        new DetailRequest(app, params, callback.obtainMessage(103)).execute();
        settle(1500);
        assertEquals(RequestError.CODE_NETWORK, ((RequestError) got.get(103)).getCode());
        server = StubServer.start();
    }
}
