/*
 * Robolectric tests of the product detail, picture list, similar-goods and buy web pages and of
 * both search pages. Each page is started by intent under the test application and fed by the
 * local server. Loading is asynchronous, so each test first uses waitFor until a view shows the
 * loaded state. It then checks the result through the next started activity, the latest dialog,
 * the shadow WebView's client or PrefUtils preferences. Sign-in state for sharing passes through
 * the static LoginStateHolder session, which the share dialog writes and the buy page reads on
 * resume.
 */
package com.braravik.brand5;

import android.app.Dialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.braravik.brand5.share.LoginSession;
import com.braravik.brand5.share.LoginStateHolder;
import com.braravik.brand5.util.PrefUtils;
import com.fenvolin.lib.log.LogConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The oldest version's product, image, similar-goods, buy and search pages (the top-level family),
 * and the activity family's older search page, started by intent as the app's lists start them,
 * with data from the stub server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.braravik.brand5.app.TestBrand5Application.class)
public class TopDetailTest extends AppTestSupport {

    /**
     * The application context from which every test builds its intents.
     */
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
    }

    /**
     * Opens the detail page for a goods id with refer "list". It returns only once the buy button
     * is visible, which happens after the product loads; the missing-product test shows the button
     * stays GONE otherwise.
     */
    private BabyDetailActivity openProduct(String id) throws Exception {
        final BabyDetailActivity page = Robolectric.buildActivity(BabyDetailActivity.class,
                new Intent(context, BabyDetailActivity.class).putExtra("goodId", id).putExtra("refer", "list"))
                .setup().get();
        waitFor(() -> page.findViewById(R.id.buyButton).getVisibility() == View.VISIBLE);
        return page;
    }

    @Test
    public void aProductPageShowsTheProductAndKeepsItsFavourite() throws Exception {
        BabyDetailActivity page = openProduct("1001");
        assertEquals("Lumio 碎花连衣裙", text(page, R.id.id_product_title));
        // The currency sign comes before each amount: 129 current and 259 original for product
        // 1001.
        assertEquals("\uffe5129", text(page, R.id.id_product_curprice));
        assertEquals("\uffe5259", text(page, R.id.id_product_originprice));
        assertEquals("收藏", text(page, R.id.favoriteTextView));
        // the comments of the data set, under the header
        assertTrue(((TextView) page.findViewById(R.id.id_comments_box).findViewById(R.id.comment_content))
                .getText().toString().length() > 0);

        // the snapshot opens the pictures full screen
        page.findViewById(R.id.id_product_snap).performClick();
        // getNextStartedActivity removes the intent it returns, so later calls see only newer
        // starts.
        Intent pictures = shadowOf(page).getNextStartedActivity();
        assertEquals(BabyImageListActivity.class.getName(), pictures.getComponent().getClassName());
        // The snapshot hands the product's picture urls under the imgs extra, two for this
        // product.
        assertEquals(2, pictures.getStringArrayListExtra("imgs").size());

        // The favourite shows as selected at once, before any server answer, since the asserts
        // follow the click without waiting.
        page.findViewById(R.id.favoriteButton).performClick();
        assertTrue(page.findViewById(R.id.favoriteImageView).isSelected());
        assertEquals("已收藏", text(page, R.id.favoriteTextView));
        // Keeps opening new pages until one shows the kept state, so the test passes only once the
        // server has recorded the favourite. A timeout inside openProduct throws out of this wait
        // rather than retrying.
        waitFor(() -> openProductNow("1001"));
    }

    @Test
    public void aProductTheServerLacksShowsTheErrorWithRetry() throws Exception {
        // Goods 9999 is not in the data set, and no refer extra is given.
        final BabyDetailActivity page = Robolectric.buildActivity(BabyDetailActivity.class,
                new Intent(context, BabyDetailActivity.class).putExtra("goodId", "9999")).setup().get();
        // The visible retry view marks the error state; content and buy button stay hidden.
        waitFor(() -> page.findViewById(R.id.empty_state_retry).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.findViewById(R.id.contentLayout).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.buyButton).getVisibility());
        // buying, sharing and keeping need a loaded product
        page.toggleFavorite();
        page.openBuyPage();
        assertFalse(page.findViewById(R.id.favoriteImageView).isSelected());
        assertEquals(null, shadowOf(page).getNextStartedActivity());
    }

    /** A page opened afterwards shows the favourite the server keeps. */
    private boolean openProductNow(String id) throws Exception {
        // Each call builds a whole activity and waits for its load, up to waitFor's 20 s.
        BabyDetailActivity again = openProduct(id);
        return "已收藏".equals(text(again, R.id.favoriteTextView));
    }

    @Test
    public void sharingToQzoneHandsThePriceTextToTheSignIn() throws Exception {
        BabyDetailActivity page = openProduct("1001");
        // The share button opens a dialog. Choosing the Qzone entry closes it and records a
        // LoginSession instead of starting a page.
        page.findViewById(R.id.shareButton).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.shareQzoneBtn).performClick();
        assertFalse(dialog.isShowing());
        LoginSession session = LoginStateHolder.session;
        assertEquals("Qzone_type", session.type);
        assertEquals("Lumio 碎花连衣裙", session.title);
        // The price appears as 129.0, a floating-point rendering, not the 129 the page shows.
        assertTrue(session.content, session.content.endsWith("折才129.0元"));
    }

    @Test
    public void aWeChatMomentsShareSendsTheProductWithItsPicture() throws Exception {
        // a phone with WeChat
        PackageInfo wechat = new PackageInfo();
        // Installs com.tencent.mm with meta-data and a MAIN/LAUNCHER activity, so the package
        // manager reports it installed and launchable.
        wechat.packageName = "com.tencent.mm";
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = "com.tencent.mm";
        wechat.applicationInfo.metaData = new Bundle();
        wechat.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", 0x21030001);
        shadowOf(context.getPackageManager()).installPackage(wechat);
        ComponentName launcher = new ComponentName("com.tencent.mm", "com.tencent.mm.Launcher");
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(launcher);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(launcher, main);

        final BabyDetailActivity page = openProduct("1001");
        page.findViewById(R.id.shareButton).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The message is sent after the dialog closes, so it is awaited. The assignment inside the
        // condition keeps the intent, because getNextStartedActivity removes it.
        dialog.findViewById(R.id.shareListZiBtn).performClick();
        assertFalse(dialog.isShowing());
        final Intent[] sent = new Intent[1];
        waitFor(() -> (sent[0] = shadowOf(page).getNextStartedActivity()) != null);
        assertEquals("com.tencent.mm", sent[0].getComponent().getPackageName());
        assertEquals(1, sent[0].getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
        assertEquals("Lumio 碎花连衣裙", sent[0].getStringExtra("_wxobject_title"));
        assertTrue(sent[0].getStringExtra("_wxwebpageobject_webpageUrl").startsWith("https://h5.shop.example/item/1001"));
        // A non-empty thumbnail shows the product picture was encoded into the message.
        assertTrue(sent[0].getByteArrayExtra("_wxobject_thumbdata").length > 0);
    }

    @Test
    public void theBuyButtonOpensTheBuyPageWithTheLocalScript() throws Exception {
        BabyDetailActivity page = openProduct("1001");
        // The buy button starts WebViewNewActivity with a buy url carrying id and cid, the goods
        // id, and toBuyGoods set.
        page.findViewById(R.id.buyButton).performClick();
        Intent buy = shadowOf(page).getNextStartedActivity();
        assertEquals(WebViewNewActivity.class.getName(), buy.getComponent().getClassName());
        assertTrue(buy.getStringExtra("webViewURL"), buy.getStringExtra("webViewURL").contains("id=1001&cid="));
        assertEquals("1001", buy.getStringExtra("goodId"));
        assertTrue(buy.getBooleanExtra("toBuyGoods", false));

        // Both preferences are written before the web page starts so that it reads them.
        PrefUtils.putString("local_js", "window.kd=1;");
        // the config update keeps the protocols that open outside the app
        PrefUtils.putString("white_p", "{\"list\":\"taobao://;tmall://\"}");
        // The page's title comes from the intent's webViewTitleName extra.
        WebViewNewActivity web = start(WebViewNewActivity.class, buy);
        assertEquals(buy.getStringExtra("webViewTitleName"), text(web, R.id.activity_webview_title));
        WebView view = (WebView) web.findViewById(R.id.activity_webview_container);
        ShadowWebView shadow = shadowOf(view);
        // The shadow WebView loads nothing, so the finished load is reported by hand. After it,
        // the last url loaded is a javascript: call to maslino_call_tab.
        shadow.getWebViewClient().onPageFinished(view, "http://deals.shop-platform.example/buy?id=1001");
        assertTrue(shadow.getLastLoadedUrl(), shadow.getLastLoadedUrl().startsWith("javascript: maslino_call_tab('"));

        // An https product page stays inside the WebView (false).
        assertFalse(shadow.getWebViewClient().shouldOverrideUrlLoading(view, "https://h5.shop.example/item/1001"));
        // a phone with the Taobao app
        ResolveInfo taobao = new ResolveInfo();
        taobao.activityInfo = new ActivityInfo();
        taobao.activityInfo.packageName = "com.taobao.taobao";
        taobao.activityInfo.name = "com.taobao.taobao.Main";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("taobao://item?id=1001")), taobao);
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(view, "taobao://item?id=1001"));
        Intent outside = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("taobao://item?id=1001", outside.getDataString());
    }

    @Test
    public void theBuyPageKeepsASignInAndHandsItToTheWaitingPage() throws Exception {
        Intent intent = new Intent(context, WebViewNewActivity.class)
                .putExtra("webViewURL", "http://deals.shop-platform.example/buy?id=1001");
        ActivityController<WebViewNewActivity> controller = Robolectric.buildActivity(WebViewNewActivity.class, intent).setup();
        WebViewNewActivity web = controller.get();
        WebView view = (WebView) web.findViewById(R.id.activity_webview_container);
        // A finished url carrying access_token, expires_in and user_name stores the token and the
        // url-decoded name under the Qzone keys.
        shadowOf(view).getWebViewClient().onPageFinished(view,
                "http://login.example/jrbj/cb?access_token=tk1&expires_in=600&user_name=%E5%B0%8F%E6%98%8E");
        assertEquals("tk1", PrefUtils.getString("QzoneToken"));
        assertEquals("小明", PrefUtils.getString("QzoneNickName"));

        LoginSession session = new LoginSession();
        session.type = "Qzone_type";
        session.state = 3;
        session.pending = true;
        session.url = "http://deals.shop-platform.example/comment?id=1001";
        LoginStateHolder.setSession(session);
        // Pausing and resuming runs onResume again, where a waiting session in state 3 is handled.
        controller.pause().resume();
        // The session url gets platform, name and token appended, with the name unencoded, and the
        // session's pending flag is cleared.
        assertEquals("http://deals.shop-platform.example/comment?id=1001&platform=qq&name=小明&token=tk1",
                shadowOf(view).getLastLoadedUrl());
        assertFalse(session.pending);
    }

    @Test
    public void aShopPageWithAnAccessTokenLeavesTheSignInAlone() {
        PrefUtils.putString("QzoneToken", "tk1");
        WebViewNewActivity web = Robolectric.buildActivity(WebViewNewActivity.class, new Intent(context, WebViewNewActivity.class)
                .putExtra("webViewURL", "http://deals.shop-platform.example/buy?id=1001")).setup().get();
        WebView view = (WebView) web.findViewById(R.id.activity_webview_container);
        // An access_token on a shop url leaves the kept token unchanged and writes nothing under
        // WeiboToken, whose getString default reads "".
        shadowOf(view).getWebViewClient().onPageFinished(view, "http://deals.shop-platform.example/cart?access_token=shop7");
        assertEquals("tk1", PrefUtils.getString("QzoneToken"));
        assertEquals("", PrefUtils.getString("WeiboToken"));
    }

    @Test
    public void theImageListStacksThePictures() {
        ArrayList<String> imgs = new ArrayList<String>(Arrays.asList(
                "http://static.example/img/1001-1.png", "http://static.example/img/1001-2.png"));
        BabyImageListActivity page = Robolectric.buildActivity(BabyImageListActivity.class,
                new Intent(context, BabyImageListActivity.class).putStringArrayListExtra("imgs", imgs)).setup().get();
        // The picture page builds HTML loaded with a base url. indexOf > 0 needs both names
        // present, in list order, and the first not at position 0.
        String html = shadowOf((WebView) page.findViewById(R.id.ng_web_view)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.indexOf("1001-1.png") > 0 && html.indexOf("1001-2.png") > html.indexOf("1001-1.png"));
    }

    @Test
    public void similarGoodsListTheServersMatches() throws Exception {
        final SimilarGoodsActivity page = Robolectric.buildActivity(SimilarGoodsActivity.class,
                new Intent(context, SimilarGoodsActivity.class).putExtra("goodId", "1001")
                        .putExtra("similar_title", "碎花裙相似商品推荐")).setup().get();
        // The shown title is the similar_title extra without its last two characters.
        assertEquals("碎花裙相似商品", text(page, R.id.tv_title_text));
        final ListView list = (ListView) page.findViewById(R.id.list_view);
        // Waits until the adapter holds more than its header and footer rows, meaning at least one
        // goods row from the server.
        waitFor(() -> list.getAdapter() != null
                && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());

        // The filter icon reveals the filter view.
        page.findViewById(R.id.iv_fliter_icon).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.filterView).getVisibility());
    }

    @Test
    public void aSearchShowsSuggestionsThenResults() throws Exception {
        final SearchResultActivity page = Robolectric.buildActivity(SearchResultActivity.class,
                new Intent(context, SearchResultActivity.class)).setup().get();
        // pageState is 0 before any search and 1 once results show.
        assertEquals(0, page.pageState);
        ((EditText) page.findViewById(R.id.search_input)).setText("连衣裙");
        // Typing alone brings suggestions; no button press is needed.
        final ListView suggestions = (ListView) page.findViewById(R.id.search_content).findViewById(R.id.list_view);
        waitFor(() -> suggestions.getAdapter() != null && suggestions.getAdapter().getCount() > 0);

        page.findViewById(R.id.action_button).performClick();
        assertEquals(1, page.pageState);
        assertEquals(View.VISIBLE, page.findViewById(R.id.result_content).getVisibility());
        waitFor(() -> {
            // The results list is looked up again in every round through result_content.
            ListView results = (ListView) page.findViewById(R.id.result_content).findViewById(R.id.list_view);
            return results != null && results.getAdapter() != null
                    && results.getAdapter().getCount() > results.getHeaderViewsCount() + results.getFooterViewsCount();
        });

        // the filter panel offers the platforms the results came with
        page.findViewById(R.id.filter_button).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.filter_view).getVisibility());
        assertTrue(shows(page.findViewById(R.id.filter_view), "天猫"));
    }

    /**
     * The same depth-first text search as AppTestSupport.withText, giving only whether some view
     * matches.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void searchingForDebugTurnsTheLogOn() {
        // Logging starts off so the assertion shows the search turned it on.
        LogConfig.setEnabled(false);
        SearchResultActivity page = Robolectric.buildActivity(SearchResultActivity.class,
                new Intent(context, SearchResultActivity.class)).setup().get();
        ((EditText) page.findViewById(R.id.search_input)).setText("@debug@");
        // The @debug@ keyword both enables logging and switches to results (pageState 1).
        page.findViewById(R.id.action_button).performClick();
        assertEquals(1, page.pageState);
        assertTrue(LogConfig.isEnabled());
    }

    @Test
    public void anOutsideSearchOpensTheResults() {
        // An ACTION_SEARCH intent with SearchManager.QUERY goes straight to results. The query is
        // kept in the static searchText, which outlives the page.
        Intent search = new Intent(context, SearchResultActivity.class).setAction(Intent.ACTION_SEARCH)
                .putExtra(SearchManager.QUERY, "连衣裙");
        SearchResultActivity page = start(SearchResultActivity.class, search);
        assertEquals(1, page.pageState);
        assertEquals("连衣裙", SearchResultActivity.searchText);
    }

    /** The activity family's older search page: four sort tabs in the action bar over the keyword's goods. */
    @Test
    public void theOlderSearchPageListsTheKeywordsGoodsInSortTabs() throws Exception {
        final com.braravik.brand5.activity.SearchResultActivity page = start(com.braravik.brand5.activity.SearchResultActivity.class,
                new Intent(context, com.braravik.brand5.activity.SearchResultActivity.class).putExtra("keyword", "连衣裙"));
        // The action bar carries four custom-view tabs; the fourth is labelled with the price
        // sort.
        android.support.v7.app.ActionBar bar = page.getSupportActionBar();
        assertEquals(4, bar.getTabCount());
        assertEquals("价格", ((TextView) bar.getTabAt(3).getCustomView().findViewById(R.id.txt_tab_name)).getText());
        // The first tab's fragment and its grid adapter are null-checked each round until goods
        // from the server fill the staggered grid.
        waitFor(() -> page.getFragment(0) != null && page.getFragment(0).getView() != null
                && ((com.fenvolin.widget.StaggeredGridView) page.getFragment(0).getView()
                        .findViewById(R.id.gridview_waterfall)).getListView().getAdapter().getCount() > 0);
    }
}
