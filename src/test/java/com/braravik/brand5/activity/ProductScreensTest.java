/*
 * Opens the product and shop detail pages of the activity package by intent and checks them
 * against the local shop server's data. Covers loading, collecting, buying, sharing, the
 * recommendations at the end of scrolling, the shop's sort tabs, and the empty and error views for
 * unknown ids. The product and shop helpers start a page and wait until its main views exist. The
 * answer helper calls ShopApi directly and waits for its callback, so a test can confirm that a
 * change made through the page reached the server before it opens the page again.
 */
package com.braravik.brand5.activity;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.braravik.brand5.AppTestSupport;
import com.braravik.brand5.R;
import com.braravik.brand5.adapter.StaggeredProductAdapter;
import com.braravik.brand5.api.ShopApi;
import com.braravik.brand5.bean.GetShopDetailResult;
import com.braravik.brand5.bean.Product;
import com.braravik.brand5.bean.ProductInfo;
import com.braravik.brand5.fragment.ShopProductListFragment;
import com.braravik.brand5.fragment.ShopProductListTabFragment;
import com.braravik.brand5.net.ResponseCallback;
import com.fenvolin.net.response.ErrorInfo;
import com.fenvolin.widget.StaggeredGridView;
import com.qualator.share.view.ShareDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older version's product and shop pages (activity.ProductDetailActivity, ShopDetailActivity
 * with its product tabs), started by intent as the family's lists start them, over the local shop
 * server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.braravik.brand5.app.TestBrand5Application.class)
public class ProductScreensTest extends AppTestSupport {

    /**
     * Application context, used to build intents, call ShopApi and read the clipboard and
     * resources.
     */
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
    }

    /** One answer of the shop API, waited for on the main looper (null when it failed). */
    private static <T> T answer(java.util.function.Consumer<ResponseCallback<T>> call) throws Exception {
        // result[1] records that either callback arrived, and result[0] is set only on success, so
        // a failure makes answer return null. A two-slot array is used because the anonymous
        // callback can only write to effectively final locals through a holder.
        final Object[] result = new Object[2];
        call.accept(new ResponseCallback<T>() {
            @Override
            public void onSuccess(T t) {
                result[0] = t;
                result[1] = Boolean.TRUE;
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                result[1] = Boolean.TRUE;
            }
        });
        // Waits until either callback has fired, on success or on failure.
        waitFor(() -> result[1] != null);
        @SuppressWarnings("unchecked") T t = (T) result[0];
        return t;
    }

    private static Map<String, String> params(String key, String value) {
        // A mutable single-entry map in the form ShopApi's calls take their request parameters.
        Map<String, String> params = new HashMap<String, String>();
        params.put(key, value);
        return params;
    }

    private ProductDetailActivity product(String productId) throws Exception {
        // Starts the product page with its productId extra and waits until tv_name can be found,
        // the sign that the detail layout is in place.
        Intent intent = new Intent(context, ProductDetailActivity.class).putExtra("productId", productId);
        final ProductDetailActivity page = start(ProductDetailActivity.class, intent);
        waitFor(() -> page.findViewById(R.id.tv_name) != null);
        return page;
    }

    private ShopDetailActivity shop(String shopId) throws Exception {
        // The shop id goes under jump_key_shop_id; shop_title marks the detail layout as present.
        Intent intent = new Intent(context, ShopDetailActivity.class).putExtra("jump_key_shop_id", shopId);
        final ShopDetailActivity page = start(ShopDetailActivity.class, intent);
        waitFor(() -> page.findViewById(R.id.shop_title) != null);
        return page;
    }

    @Test
    public void aProductPageShowsTheServersProduct() throws Exception {
        ProductDetailActivity page = product("1001");
        assertEquals("Lumio 碎花连衣裙", text(page, R.id.tv_name));
        // Only the digits are checked, since the price text may carry other characters around
        // them.
        assertTrue(text(page, R.id.tv_current_price).contains("129"));
        assertEquals("立即购买", text(page, R.id.txt_buy_product));
        assertTrue(page.findViewById(R.id.btn_product_buy).isEnabled());
        assertEquals("收藏", text(page, R.id.btn_collect));
        // a 微店 shop: the report menu and the seller contact row
        assertEquals(View.VISIBLE, page.findViewById(R.id.img_report_shop).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.same_shop_layout).getVisibility());
        // Once loading succeeds, the refresh view holding the empty view is gone.
        assertEquals(View.GONE, page.findViewById(R.id.refresh_view).getVisibility());
    }

    @Test
    public void aProductCollectedStaysCollected() throws Exception {
        ProductDetailActivity page = product("1002");
        page.findViewById(R.id.btn_product_collect).performClick();
        // The label changes as soon as the button is clicked; the toast only appears after the
        // looper is idled.
        assertEquals("已收藏", text(page, R.id.btn_collect));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("收藏成功！", ShadowToast.getTextOfLatestToast());

        // the page's request runs on the api's worker: the server keeps the favourite once it is through
        waitFor(() -> answer((ResponseCallback<List<ProductInfo>> cb) ->
                ShopApi.getItemInfo(context, cb, params("itemId", "1002"))).get(0).favoerd);
        // A fresh page reads the favoured state from the server, so this checks that the collect
        // request was stored there.
        ProductDetailActivity again = product("1002");
        assertEquals("已收藏", text(again, R.id.btn_collect));
    }

    @Test
    public void buyOpensTheBuyPageWithTheProductAndChannel() throws Exception {
        ProductDetailActivity page = product("1001");
        // Buying starts WebViewActivity with webview_url starting with the item link plus the id
        // and cid parameters, and to_buy_products set to true. The cid value is left open because
        // it comes from the channel.
        page.findViewById(R.id.btn_product_buy).performClick();
        Intent buy = shadowOf(page).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), buy.getComponent().getClassName());
        String url = buy.getStringExtra("webview_url");
        assertTrue(url, url.startsWith("https://h5.shop.example/item/1001?id=1001&cid="));
        assertTrue(buy.getBooleanExtra("to_buy_products", false));
    }

    @Test
    public void shareCopiesTheProductLink() throws Exception {
        ProductDetailActivity page = product("1001");
        // Sharing opens a ShareDialog. Clicking the grid child tagged 7 puts the bare item link on
        // the clipboard.
        page.findViewById(R.id.img_share_product).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ShareDialog);
        View copy = dialog.findViewById(R.id.gridLayout).findViewWithTag(7);
        copy.performClick();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://h5.shop.example/item/1001", clipboard.getText().toString());
    }

    @Test
    public void scrollingToTheEndShowsTheShopsOtherProducts() throws Exception {
        final ProductDetailActivity page = product("1001");
        final View scroll = page.findViewById(R.id.scroll_view);
        // The decor view is measured and laid out at 480×200 so the scroll view gets a real, short
        // height. Without a layout it has no size for scrollTo to move through, and the end of
        // scrolling would not be reached.
        View window = page.getWindow().getDecorView();
        window.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 480, 200);
        scroll.scrollTo(0, 10000);
        // Reaching the end adds the fragment tagged fragment_product_recommend and shows
        // recommend_container. Its pager's second page is the shop-recommended list.
        waitFor(() -> page.getSupportFragmentManager()
                .findFragmentByTag("fragment_product_recommend") != null);
        com.braravik.brand5.ui.fragment.ProductListTabFragment tabs = (com.braravik.brand5.ui.fragment.ProductListTabFragment)
                page.getSupportFragmentManager().findFragmentByTag("fragment_product_recommend");
        assertEquals(View.VISIBLE, page.findViewById(R.id.recommend_container).getVisibility());
        assertEquals("店长推荐", tabs.getViewPager().getAdapter().getPageTitle(1));
    }

    @Test
    public void anUnknownProductShowsTheEmptyView() throws Exception {
        // Id 9999 is not on the server. The page shows the empty view inside refresh_view and
        // hides the scroll view.
        Intent intent = new Intent(context, ProductDetailActivity.class).putExtra("productId", "9999");
        final ProductDetailActivity page = start(ProductDetailActivity.class, intent);
        final View empty = page.findViewById(R.id.refresh_view).findViewById(R.id.emptyView);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.findViewById(R.id.scroll_view).getVisibility());
    }

    @Test
    public void aShopPageShowsTheShopAndItsProductTabs() throws Exception {
        final ShopDetailActivity page = shop("s1");
        assertEquals("花间小铺", text(page, R.id.shop_title));
        // Shop s1 shows the micro-store row; shop s2 below does not.
        assertEquals(View.VISIBLE, page.findViewById(R.id.shop_micro_store_row).getVisibility());
        assertEquals("收藏店铺", text(page, R.id.detail_collect_text));

        // The shop's tab fragment is tagged fragment_tag and holds four sort pages, with page 1
        // titled by sales. The first child fragment's grid is read directly.
        ShopProductListTabFragment tabs = (ShopProductListTabFragment)
                page.getSupportFragmentManager().findFragmentByTag("fragment_tag");
        ViewPager pager = tabs.getViewPager();
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("销量", pager.getAdapter().getPageTitle(1));
        StaggeredGridView grid = (StaggeredGridView) tabs.getChildFragmentManager().getFragments().get(0)
                .getView().findViewById(R.id.gridview_waterfall);
        StaggeredProductAdapter products = (StaggeredProductAdapter) grid.getListView().getAdapter();
        assertTrue(products.getCount() > 0);
        // Every item must belong to s1, so a list that mixed in another shop's products fails
        // here.
        for (int i = 0; i < products.getCount(); i++) {
            assertEquals("s1", ((Product) products.getItem(i)).shopId);
        }
    }

    @Test
    public void aProductInTheShopOpensItsPage() throws Exception {
        final ShopDetailActivity page = shop("s1");
        ShopProductListTabFragment tabs = (ShopProductListTabFragment)
                page.getSupportFragmentManager().findFragmentByTag("fragment_tag");
        ShopProductListFragment list = (ShopProductListFragment) tabs.getChildFragmentManager().getFragments().get(0);
        StaggeredGridView grid = (StaggeredGridView) list.getView().findViewById(R.id.gridview_waterfall);
        Product first = (Product) grid.getListView().getAdapter().getItem(0);
        // The click passes a null view at position 0. The page still starts ProductDetailActivity
        // with that item's id.
        grid.getListView().performItemClick(null, 0, 0);
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(first.id, started.getStringExtra("productId"));
    }

    @Test
    public void theSortTabsLoadTheShopsProductsInTheirOrder() throws Exception {
        final ShopDetailActivity page = shop("s1");
        final ShopProductListTabFragment tabs = (ShopProductListTabFragment)
                page.getSupportFragmentManager().findFragmentByTag("fragment_tag");
        // Moving to page 3 shows the price tab's label as a toast once the looper runs.
        tabs.getViewPager().setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(page.getString(R.string.shop_product_tab_menu_price), ShadowToast.getTextOfLatestToast());
        // Looks through the child fragments for the one whose filterInfo sortKey is "price" and
        // whose view exists, and returns its adapter, or null if there is none yet. The page is
        // matched by its arguments, not by its place in the fragment list.
        final Callable<StaggeredProductAdapter> priceList = () -> {
            for (android.support.v4.app.Fragment f : tabs.getChildFragmentManager().getFragments()) {
                ShopProductListFragment list = (ShopProductListFragment) f;
                if (list.getArguments().getParcelable("filterInfo") != null
                        && "price".equals(((com.braravik.brand5.bean.FilterInfo) list.getArguments()
                        .getParcelable("filterInfo")).sortKey) && list.getView() != null) {
                    return (StaggeredProductAdapter) ((StaggeredGridView) list.getView()
                            .findViewById(R.id.gridview_waterfall)).getListView().getAdapter();
                }
            }
            return null;
        };
        // At least two items are needed so the order of the first pair can be compared.
        waitFor(() -> priceList.call() != null && priceList.call().getCount() > 1);
        StaggeredProductAdapter ascending = priceList.call();
        // The first load sorts by ascending price.
        assertTrue(((Product) ascending.getItem(0)).currentPrice <= ((Product) ascending.getItem(1)).currentPrice);

        // the price tab tapped again turns the order round and loads again
        tabs.onTabReselected(3);
        // After the reselect the first price must be greater than the second, so the wait ends
        // only once the descending reload has arrived.
        waitFor(() -> priceList.call().getCount() > 1
                && ((Product) priceList.call().getItem(0)).currentPrice > ((Product) priceList.call().getItem(1)).currentPrice);
    }

    @Test
    public void aShopShowsItsServicesAndStaysCollected() throws Exception {
        ShopDetailActivity page = shop("s2");
        // Shop s2 has no micro-store row; its services are shown instead.
        assertEquals(View.GONE, page.findViewById(R.id.shop_micro_store_row).getVisibility());
        // its Taobao services, a score below the average in the low colour
        TextView low = (TextView) page.findViewById(R.id.shop_service_3);
        // The score 4.5 is drawn in the low colour. The test compares the first
        // ForegroundColorSpan with bj_shop_level_low.
        assertEquals("物流服务 4.5", low.getText().toString());
        assertEquals(context.getResources().getColor(R.color.bj_shop_level_low),
                ((Spanned) low.getText()).getSpans(0, low.length(), ForegroundColorSpan.class)[0].getForegroundColor());
        page.findViewById(R.id.detail_collect_layout).performClick();
        // As on the product page, the label changes right away, before the server has answered.
        assertEquals("已收藏", text(page, R.id.detail_collect_text));

        // Waits until the server reports favor "1" for s2, then reopens the page to see the stored
        // state.
        waitFor(() -> "1".equals(answer((ResponseCallback<GetShopDetailResult> cb) ->
                ShopApi.getShopDetail(context, cb, params("shopId", "s2"))).favor));
        ShopDetailActivity again = shop("s2");
        assertEquals("已收藏", text(again, R.id.detail_collect_text));
    }

    @Test
    public void anUnknownShopShowsTheErrorView() throws Exception {
        // For the unknown shop s9 the loading view shows its error view, where an unknown product
        // shows the empty view, and the shop's scroll view stays gone.
        Intent intent = new Intent(context, ShopDetailActivity.class).putExtra("jump_key_shop_id", "s9");
        final ShopDetailActivity page = start(ShopDetailActivity.class, intent);
        final View error = page.findViewById(R.id.loading_view).findViewById(R.id.errorView);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.findViewById(R.id.scrollview).getVisibility());
    }
}
