package com.braravik.brand5.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.braravik.brand5.R;
import com.braravik.brand5.app.Brand5Application;
import com.braravik.brand5.share.ShareAuth;
import com.braravik.brand5.share.ShareInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static com.braravik.brand5.ui.activity.Ui18Support.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The chat screen as a product page opens it, and the Weibo share screen as ShareAuth opens it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.braravik.brand5.app.TestBrand5Application.class)
public class ImAndShareScreensTest {

    private StubServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        context = RuntimeEnvironment.getApplication();
        Ui18Support.resetUsers(context);
        Ui18Support.storeLoggedInUser(context);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theChatScreenOpensFromAProductPage() throws Exception {
        Intent intent = new Intent(context, ProductDetailActivity.class).putExtra("productId", "1001");
        final ProductDetailActivity product = Robolectric.buildActivity(ProductDetailActivity.class, intent)
                .setup().get();
        final Intent[] chat = new Intent[1];
        waitFor("chat intent", () -> {
            product.onImConnectShopClick(null);
            Intent next;
            while ((next = shadowOf(product).getNextStartedActivity()) != null) {
                if (ImChatActivity.class.getName().equals(next.getComponent().getClassName())) {
                    chat[0] = next;
                }
            }
            return chat[0] != null;
        });
        assertTrue(chat[0].getLongExtra("key_to_userid", 0) != 0);
        assertEquals("1001", chat[0].getStringExtra("productID"));

        ImChatActivity screen = Robolectric.buildActivity(ImChatActivity.class, chat[0]).setup().get();
        assertNotNull(screen.getSupportFragmentManager().findFragmentByTag("chat"));
    }

    @Test
    public void theWeiboShareScreenPostsTheText() throws Exception {
        ShareInfo info = new ShareInfo();
        info.shareType = "weibo_type";
        info.id = "1001";
        info.type = "1";
        info.url = "https://h5.example/item/1001";
        info.token = "weibo-token";
        ShareAuth.setParams(info);
        com.braravik.brand5.utils.StorageUtils.putLong(context, "WeiboTokenStartTime", System.currentTimeMillis());
        ShareAuth.share();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), intent.getComponent().getClassName());

        final ShareActivity share = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        ((EditText) share.findViewById(R.id.share_content)).setText("好物推荐");
        share.findViewById(R.id.share_submit).performClick();
        waitFor("posted", () -> share.isFinishing());
        assertEquals(share.getString(R.string.share_ok), ShadowToast.getTextOfLatestToast());
        assertEquals("好物推荐", ShareAuth.currentParams.content);
        assertTrue(ShareAuth.currentParams.dismissOnShare);
    }

    @Test
    public void anEmptyShareTextIsRefused() {
        ShareInfo info = new ShareInfo();
        info.shareType = "weibo_type";
        info.token = "weibo-token";
        ShareAuth.setParams(info);
        Intent intent = new Intent(context, ShareActivity.class).putExtra("shareType", "weibo_type");
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        share.findViewById(R.id.share_submit).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("分享内容不能为空！", ShadowToast.getTextOfLatestToast());
        assertFalse(share.isFinishing());
    }
}
