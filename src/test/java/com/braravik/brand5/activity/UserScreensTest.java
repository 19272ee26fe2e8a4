/*
 * Exercises the web page activity, the settings screen and the user page under Robolectric. Every
 * test starts with no logged-in user and stores one only where it needs it. The WebView shadow
 * replaces postUrl so the URL and body a page posts can be read back, and the page's WebViewClient
 * is called directly to check which URLs it takes over. Settings tests click rows, accept the
 * resulting AlertDialog through confirm(), then check toasts, visibility and stored flags;
 * user-page tests check the views and started Intents for a signed-in or signed-out user.
 */
package com.braravik.brand5.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.braravik.brand5.AppTestSupport;
import com.braravik.brand5.R;
import com.braravik.brand5.account.UserStore;
import com.braravik.brand5.bean.UserInfo;
import com.braravik.brand5.interceptor.impl.InterceptSetting;
import com.braravik.brand5.utils.StorageUtils;
import com.jalnelix.wdupdate.lib.UpdateActivity;
import com.jalnelix.wdupdate.lib.UpdateResponse;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.qualator.configcenter.ConfigManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older version's member pages (activity/*): the in-app browser with its interceptors, the
 * settings page and the member centre.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.braravik.brand5.app.TestBrand5Application.class,
        shadows = UserScreensTest.PostedWebView.class)
public class UserScreensTest extends AppTestSupport {

    /** Robolectric's WebView, which also keeps what a page posts (the older page loads by POST). */
    @Implements(WebView.class)
    public static class PostedWebView extends ShadowWebView {
        /**
         * Set only by postUrl; it stays null if the page never posts.
         */
        String postedUrl;
        byte[] postedData;

        /**
         * Replaces WebView.postUrl, so nothing is loaded; the arguments are only stored for the
         * assertions.
         */
        @Implementation
        protected void postUrl(String url, byte[] postData) {
            postedUrl = url;
            postedData = postData;
        }
    }

    /**
     * The URL every web-page test opens; the activity appends query parameters to it.
     */
    private static final String PAGE = "https://h5.shop.example/item/1001";

    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Clears any stored login so each test controls its own user state.
        UserStore.clearLoginUser(context);
    }

    /**
     * Clicks the positive button of the latest AlertDialog; this throws if no AlertDialog has been
     * shown.
     */
    private static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Completes the given Intent with the target class, PAGE and a title, so each test adds only
     * its own extras.
     */
    private WebViewActivity openPage(Intent intent) {
        return start(WebViewActivity.class, intent.setClass(context, WebViewActivity.class)
                .putExtra("webview_url", PAGE).putExtra("webview_title", "商品"));
    }

    @Test
    public void webPageLoadsItsUrlWithTheUserAndRedirectsWhatItsInterceptorsMatch() throws Exception {
        // One interceptor: a path pattern of /detail/ plus digits on host m.bravo.example,
        // redirected to redirect.html with the query from=brand5; the 0 is passed as given.
        ArrayList<InterceptSetting> settings = new ArrayList<InterceptSetting>();
        settings.add(new InterceptSetting("/detail/\\d+", "m.bravo.example", 0,
                "https://h5.shop.example/redirect.html", "from=brand5"));
        WebViewActivity page = openPage(new Intent().putExtra("refer", "product")
                .putExtra("interceptor_config", settings));
        WebView webView = (WebView) page.findViewById(R.id.web_page);
        PostedWebView shadow = Shadow.extract(webView);
        // The refer extra comes first, followed by userID and bjuss read from UserStore.
        assertEquals(PAGE + "?refer=product&userID=" + UserStore.getUserId(context) + "&bjuss="
                + UserStore.getBjuss(context), shadow.postedUrl);
        // the body: the request headers as JSON
        assertEquals("android", new JSONObject(new String(shadow.postedData, "UTF-8")).getString("platform"));
        assertEquals("商品", page.getTitle().toString());

        // The client is the one the activity installed; calling it directly stands in for the
        // WebView navigating.
        WebViewClient client = shadow.getWebViewClient();
        // Host and path both match, so the call returns true and loads the redirect target with
        // from=brand5 appended after "?".
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://m.bravo.example/detail/42"));
        assertEquals("https://h5.shop.example/redirect.html?from=brand5", shadow.getLastLoadedUrl());
        // The host matches but the path does not fit the pattern, so the URL is not intercepted.
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://m.bravo.example/list"));
        // The path matches but the host differs, so the URL is also not intercepted: both must
        // match.
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://h5.shop.example/detail/42"));
    }

    @Test
    public void webPageRunsItsInnerLinksAndClosesOnTheEndOne() {
        WebViewActivity page = openPage(new Intent());
        WebView webView = (WebView) page.findViewById(R.id.web_page);
        WebViewClient client = shadowOf(webView).getWebViewClient();

        // A URL carrying kdssgtb=1 is handled in the app. Here type 9 with id 2001 starts the shop
        // detail screen, recorded on the application.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://h5.shop.example/go?kdssgtb=1&type=9&id=2001"));
        assertEquals(com.braravik.brand5.ui.activity.ShopDetailActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // A tmall: URL is also consumed, and the page stays open.
        assertTrue(client.shouldOverrideUrlLoading(webView, "tmall://page/1"));
        assertFalse(page.isFinishing());
        // type=28 finishes the page.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://h5.shop.example/done?kdssgtb=1&type=28"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void settingsLogsOutToANewVisitor() throws Exception {
        storeLoggedInUser(context);
        SettingActivity settings = start(SettingActivity.class, new Intent(context, SettingActivity.class));
        View logout = settings.findViewById(R.id.btn_logout);
        assertEquals(View.VISIBLE, logout.getVisibility());

        // Logout first asks for confirmation, which confirm() accepts.
        logout.performClick();
        confirm();
        // Logout completes asynchronously, so the test waits until UserStore no longer reports a
        // login.
        waitFor(() -> !UserStore.isLoggedIn(context));
        assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
        // Afterwards a visitor user whose id starts with "v" is stored, and the logout button is
        // hidden.
        assertTrue(UserStore.loadVisitorUser(context).userId.startsWith("v"));
        assertEquals(View.GONE, logout.getVisibility());
    }

    @Test
    public void settingsFindsTheNewVersionClearsTheCacheAndTurnsPushOff() throws Exception {
        // the older pages' image loader, set up as their Application would
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
        // Waits until the config centre holds an apk_update entry, so the update row has data when
        // it is clicked.
        waitFor(() -> ConfigManager.getInstance().fetch("apk_update", UpdateResponse.class) != null);
        SettingActivity settings = start(SettingActivity.class, new Intent(context, SettingActivity.class));
        // No user is logged in, so the logout button stays hidden.
        assertEquals(View.GONE, settings.findViewById(R.id.btn_logout).getVisibility());
        // its own rows only, not the ui settings page's that share the layout
        assertTrue(settings.findViewById(R.id.item_update).isShown());
        assertFalse(settings.findViewById(R.id.item_clear).isShown());

        // peekNextStartedActivity leaves the Intent in place, so getNextStartedActivity can still
        // return it below.
        settings.findViewById(R.id.item_update).performClick();
        waitFor(() -> shadowOf(settings).peekNextStartedActivity() != null);
        Intent dialog = shadowOf(settings).getNextStartedActivity();
        assertEquals(UpdateActivity.class.getName(), dialog.getComponent().getClassName());
        assertEquals("9.9.9", ((UpdateResponse) dialog.getSerializableExtra("data")).versionName);

        // Clearing the cache asks for confirmation; the toast appears only after the main looper
        // runs.
        settings.findViewById(R.id.item_clearcache).performClick();
        confirm();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("缓存已经清除", ShadowToast.getTextOfLatestToast());

        // Push starts enabled. Closing it swaps the on flag for the off flag and stores
        // push_enabled as false; it is read with a default of true, so a missing key fails the
        // test.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.iv_push_on_flag).getVisibility());
        settings.findViewById(R.id.item_setting_close_push).performClick();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.iv_push_off_flag).getVisibility());
        assertFalse(StorageUtils.getBoolean(context, "push_enabled", true));
    }

    /**
     * Consumes and returns the next started activity's class name; throws if nothing was started.
     */
    private static String startedClass(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void userPageShowsTheSignedInUserAndOpensItsEntries() throws Exception {
        storeLoggedInUser(context);
        UserActivity user = start(UserActivity.class, new Intent(context, UserActivity.class));
        TextView welcome = (TextView) user.findViewById(R.id.welcome_text);
        assertEquals("您好，小明", welcome.getText().toString());
        assertEquals(View.GONE, user.findViewById(R.id.login_btn).getVisibility());
        assertEquals(View.VISIBLE, user.findViewById(R.id.user_account_layout).getVisibility());

        // the shop-settle reply: the user's shop (type 5) is open, so the menu section shows
        View shopEntry = user.findViewById(R.id.user_btn_jalnelix_order_layout);
        // The shop entry becomes visible only after the shop-settle reply arrives.
        waitFor(() -> shopEntry.getVisibility() == View.VISIBLE);
        assertEquals("我的微店", ((TextView) user.findViewById(R.id.user_btn_jalnelix_order_text)).getText().toString());
        assertEquals(View.VISIBLE, user.findViewById(R.id.menu_section_layout).getVisibility());
        assertEquals(View.VISIBLE, user.findViewById(R.id.user_btn_customer_service_layout).getVisibility());

        // The shop entry opens the web page with the user's tokens, phone and ids as query
        // parameters.
        user.findViewById(R.id.user_btn_jalnelix_order).performClick();
        Intent shop = shadowOf(user).getNextStartedActivity();
        assertEquals(com.braravik.brand5.ui.activity.WebViewActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("https://h5.shop.example/shop/q10001?kduss=kd-10001&wduss=wd-10001&phoneNumber=13800000001"
                + "&wduserID=q10001&shopId=q10001", shop.getStringExtra("webview_url"));

        // Each entry is checked right after its click, since startedClass consumes the Intent.
        user.findViewById(R.id.user_btn_setting).performClick();
        assertEquals(SettingActivity.class.getName(), startedClass(user));
        user.findViewById(R.id.user_btn_qrcode).performClick();
        assertEquals(OrderQrCodeListActivity.class.getName(), startedClass(user));
        user.findViewById(R.id.user_btn_address).performClick();
        Intent address = shadowOf(user).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), address.getComponent().getClassName());
        assertNotNull(address.getStringExtra("webview_url"));
    }

    @Test
    public void userPageFetchesAMissingPhoneBeforeShowingTheUser() throws Exception {
        storeLoggedInUser(context);
        UserInfo user = UserStore.loadLoginUser(context);
        // Clearing the stored phone makes the page fetch it before showing the welcome text.
        user.phone = null;
        UserStore.saveLoginUser(context, user);
        UserActivity page = start(UserActivity.class, new Intent(context, UserActivity.class));
        TextView welcome = (TextView) page.findViewById(R.id.welcome_text);
        waitFor(() -> welcome.getText().length() > 0);
        // The fetched phone is saved back to UserStore.
        assertEquals("13800000001", UserStore.loadLoginUser(context).phone);
        assertEquals("您好，小明", welcome.getText().toString());
    }

    @Test
    public void userPageSignedOutOffersTheLogin() throws Exception {
        // setUp cleared the user, so the page opens signed out.
        UserActivity user = start(UserActivity.class, new Intent(context, UserActivity.class));
        assertEquals(View.VISIBLE, user.findViewById(R.id.login_btn).getVisibility());
        assertEquals(View.GONE, user.findViewById(R.id.welcome_text).getVisibility());
        assertEquals(View.GONE, user.findViewById(R.id.user_account_layout).getVisibility());
        assertEquals(View.GONE, user.findViewById(R.id.menu_section_layout).getVisibility());

        // The login button starts LoginActivity from the ui package.
        user.findViewById(R.id.login_btn).performClick();
        assertEquals(com.braravik.brand5.ui.activity.LoginActivity.class.getName(), startedClass(user));
    }
}
