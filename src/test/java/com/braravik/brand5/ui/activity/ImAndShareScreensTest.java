/*
 * Tests screens that go beyond plain list data: opening a chat with a shop from a product page,
 * rebuilding the chat screen after recreation, posting a Weibo share through ShareActivity,
 * connecting IM once a user logs in, and the Weibo sign-in page passing its token to the share
 * screen. Every test starts with a stored logged-in user, and the tests that need a visitor clear
 * it and log IM out first. State is shared through UserStore, StorageUtils, the ImSdk and
 * IMSessionManager singletons and ShareAuth.currentParams, so each test sets the parts it depends
 * on itself.
 */
package com.braravik.brand5.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.widget.EditText;

import com.braravik.brand5.AppTestSupport;
import com.braravik.brand5.R;
import com.braravik.brand5.account.UserStore;
import com.braravik.brand5.app.Brand5Application;
import com.braravik.brand5.share.ShareAuth;
import com.braravik.brand5.share.ShareInfo;
import com.braravik.brand5.utils.AppUtil;
import com.fenvolin.lib.im.IMContact;
import com.fenvolin.lib.im.IMMessage;
import com.fenvolin.lib.im.IMSessionManager;
import com.fenvolin.lib.im.ImPeer;
import com.fenvolin.lib.im.ImSdk;
import com.fenvolin.lib.im.ServerConfigManager;
import com.fenvolin.lib.im.ServerEntry;
import com.fenvolin.lib.im.body.TextMsgBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The chat screen as a product page opens it, IM after a login, and the Weibo share screen as ShareAuth
 * opens it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.braravik.brand5.app.TestBrand5Application.class)
public class ImAndShareScreensTest extends AppTestSupport {

    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        resetUsers(context);
        // A stored user lets the product page open a chat instead of asking for a login.
        storeLoggedInUser(context);
    }

    @Test
    public void theChatScreenOpensFromAProductPage() throws Exception {
        Intent intent = new Intent(context, ProductDetailActivity.class).putExtra("productId", "1001");
        final ProductDetailActivity product = Robolectric.buildActivity(ProductDetailActivity.class, intent)
                .setup().get();
        // A one-element array, because the lambda can only capture effectively final locals but
        // must hand the intent back.
        final Intent[] chat = new Intent[1];
        // The shop's chat target may not be ready at the first click, so the click is repeated
        // inside waitFor. Each round drains every intent the product page has started and keeps
        // any ImChatActivity intent among them.
        waitFor(() -> {
            product.onImConnectShopClick(null);
            Intent next;
            while ((next = shadowOf(product).getNextStartedActivity()) != null) {
                if (ImChatActivity.class.getName().equals(next.getComponent().getClassName())) {
                    chat[0] = next;
                }
            }
            return chat[0] != null;
        });
        // The chat intent must carry a non-zero IM user id for the shop.
        assertTrue(chat[0].getLongExtra("key_to_userid", 0) != 0);
        assertEquals("1001", chat[0].getStringExtra("productID"));

        ImChatActivity screen = start(ImChatActivity.class, chat[0]);
        // The chat fragment is added under the tag "chat".
        assertNotNull(screen.getSupportFragmentManager().findFragmentByTag("chat"));
    }

    @Test
    public void aRecreatedChatScreenShowsOneChat() throws Exception {
        // nobody logged in, so the chat screen leaves IM as a start without an account does
        UserStore.clearLoginUser(context);
        // Logs IM out so that the chat screen starts without a signed-in IM session.
        ImSdk.getInstance().logout();
        Intent intent = new Intent(context, ImChatActivity.class).putExtra("key_to_userid", 5001L).putExtra("key_chat_type", 0);
        ActivityController<ImChatActivity> controller = Robolectric.buildActivity(ImChatActivity.class, intent).setup();
        // The title is captured before recreation so that it can be compared afterwards.
        String title = String.valueOf(controller.get().getTitle());
        // Recreation destroys the activity and builds it again from saved state. Counting the
        // fragments in content_frame afterwards shows whether the restored chat and a newly added
        // one both end up there.
        controller.recreate();
        int chats = 0;
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.content_frame) {
                chats++;
            }
        }
        assertEquals(1, chats);
        assertEquals(title, String.valueOf(controller.get().getTitle()));
        // Takes the controller through the rest of its lifecycle so the activity is released.
        controller.pause().stop().destroy();
    }

    @Test
    public void theWeiboShareScreenPostsTheText() throws Exception {
        ShareInfo info = new ShareInfo();
        info.shareType = "weibo_type";
        info.id = "1001";
        info.type = "1";
        info.url = "https://h5.example/item/1001";
        // ShareAuth keeps these parameters in currentParams, which the share screen later reads
        // and updates.
        ShareAuth.setParams(info);
        // signed in: the token as the sign-in page stores it
        com.braravik.brand5.utils.StorageUtils.putString(context, "WeiboToken", "weibo-token");
        // The token is stored together with the current time as its start time.
        com.braravik.brand5.utils.StorageUtils.putLong(context, "WeiboTokenStartTime", System.currentTimeMillis());
        // With a stored token, share() starts ShareActivity on the application, which is why the
        // intent is taken from the application's shadow.
        ShareAuth.share();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), intent.getComponent().getClassName());

        final ShareActivity share = start(ShareActivity.class, intent);
        ((EditText) share.findViewById(R.id.share_content)).setText("好物推荐");
        share.findViewById(R.id.share_submit).performClick();
        waitFor(() -> share.isFinishing());
        assertEquals(share.getString(R.string.share_ok), ShadowToast.getTextOfLatestToast());
        // Submitting copies the typed text into the shared parameters and sets dismissOnShare.
        assertEquals("好物推荐", ShareAuth.currentParams.content);
        assertTrue(ShareAuth.currentParams.dismissOnShare);
    }

    @Test
    public void anEmptyShareTextIsRefused() {
        ShareInfo info = new ShareInfo();
        info.shareType = "weibo_type";
        // The token is set on the ShareInfo itself here, rather than through storage.
        info.token = "weibo-token";
        ShareAuth.setParams(info);
        Intent intent = new Intent(context, ShareActivity.class).putExtra("shareType", "weibo_type");
        ShareActivity share = start(ShareActivity.class, intent);
        share.findViewById(R.id.share_submit).performClick();
        // Lets the posted toast appear before it is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("分享内容不能为空！", ShadowToast.getTextOfLatestToast());
        assertFalse(share.isFinishing());
    }

    @Test
    public void aLoginOnTheLoginPageConnectsImWithTheUser() throws Exception {
        // a start with nobody logged in: Brand5Application.initIm logs IM in without an account
        UserStore.clearLoginUser(context);
        ImSdk.getInstance().logout();
        // Connects IM without an account, as the comment above describes.
        AppUtil.loginImUser(context, false);
        // A paused page plays the screen that opened the login; resuming it after the login is the
        // point where IM is expected to switch to the user.
        ActivityController<AboutActivity> page = Robolectric.buildActivity(AboutActivity.class).setup().pause();

        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(context, LoginActivity.class)).setup().get();
        ((EditText) login.findViewById(R.id.et_username)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_password)).setText("secret01");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(login::isFinishing);
        // back on the page that opened the login
        page.resume();
        // Switching the IM login is asynchronous; the uid is then checked against the user logged
        // in above.
        waitFor(() -> IMSessionManager.getInstance().isLoggedIn());
        assertEquals(10001, IMSessionManager.getInstance().getUid());

        // a chat message to the shop s1 (IM uid 5001) reaches it through the IM server
        ServerEntry entry = ServerConfigManager.getServerConfig(context);
        // A second IM connection, logged in as shop s1, receives what the app sends.
        ImPeer shop = new ImPeer(entry.ip, entry.port);
        // The finally block closes the shop connection even if the assertion fails.
        try {
            shop.login("s1", "kd-s1");
            IMMessage sent = IMMessage.createSendMessage(1);
            sent.mToContact = new IMContact(5001);
            sent.mMsgBody = new TextMsgBody("有货吗？");
            ImSdk.getInstance().sendMessage(sent, null);
            // Blocks for the next push_notify from the server and checks that its UTF-8 content
            // contains the message text.
            assertTrue(shop.nextPush("push_notify").protocol_content.utf8().contains("有货吗？"));
        } finally {
            shop.close();
        }
    }

    @Test
    public void aWeiboShareGoesOutAfterOneSignIn() throws Exception {
        ShareInfo info = new ShareInfo();
        info.shareType = "weibo_type";
        info.id = "1001";
        info.url = "https://h5.example/item/1001";
        // No token is set on the info or stored in StorageUtils.
        ShareAuth.setParams(info);
        // no token yet: ShareAuth.share() opens the Weibo sign-in page, as startLogin starts it
        Intent signIn = new Intent(context, WebViewActivity.class)
                .putExtra("webview_url", "http://login.example/jrbj/loginSinaWeibo.html").putExtra("webview_title", "新浪微博登录");
        WebViewActivity page = start(WebViewActivity.class, signIn);
        // which ends on its success address, with the token
        WebView web = (WebView) page.findViewById(R.id.webView);
        // Calls the page's WebViewClient with the success address carrying access_token=wb-1, as
        // the web view would during navigation. The page then puts the token into
        // ShareAuth.currentParams and starts ShareActivity on the application.
        shadowOf(web).getWebViewClient().onPageStarted(web,
                "http://login.example/callback/success.html?access_token=wb-1&expires_in=3600", null);
        // Read from the application's shadow, because the share screen is started there and not
        // from the sign-in page.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("wb-1", ShareAuth.currentParams.token);
    }
}
