/*
 * Opens ProductDetailActivity under Robolectric against the stub server and checks what the page
 * shows and what its buttons do. open() builds the activity with a productId extra and returns
 * once the name view exists. Most tests start there, then click views or call presenter and
 * activity methods directly, and wait for the server's answer to show up in views, fragments,
 * started intents or dialogs. setUp resets users through AppTestSupport. The cart and favourite
 * tests store a logged-in user first. favorites() queries the server itself, so the collect test
 * checks the server's list rather than the button's look.
 */
package com.braravik.brand5.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.braravik.brand5.AppTestSupport;
import com.braravik.brand5.R;
import com.braravik.brand5.api.ShopApi;
import com.braravik.brand5.bean.FavoriteProduct;
import com.braravik.brand5.bean.FavoriteProductResult;
import com.braravik.brand5.net.ResponseCallback;
import com.fenvolin.net.response.ErrorInfo;
import com.braravik.brand5.app.TestBrand5Application;
import com.braravik.brand5.dialog.ProductSKUDialog;
import com.braravik.brand5.bean.SameShopProductItem;
import com.braravik.brand5.ui.fragment.ProductListTabFragment;
import com.braravik.brand5.ui.fragment.SameShopProductListFragment;
import com.braravik.brand5.view.ProductDetailHeaderView;
import com.qualator.configcenter.ConfigManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The product page (ProductDetailActivity, as ProductDetailJumpExecutor and the lists start it):
 * the server's product, and a SKU chosen in the SKU dialog going into the cart.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBrand5Application.class)
public class ProductScreensTest extends AppTestSupport {

    /**
     * Application context, fetched again in setUp for each test.
     */
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Every test starts logged out unless it stores a user itself.
        resetUsers(context);
    }

    /**
     * Builds and sets up the activity through an ActivityController, with the product id as the
     * intent's only extra. The wait for tv_name lets callers read the detail views as soon as
     * open() returns.
     */
    private ProductDetailActivity open(String productId) throws Exception {
        Intent intent = new Intent(context, ProductDetailActivity.class).putExtra("productId", productId);
        ActivityController<ProductDetailActivity> controller = Robolectric.buildActivity(ProductDetailActivity.class, intent);
        final ProductDetailActivity activity = controller.setup().get();
        waitFor(() -> activity.findViewById(R.id.tv_name) != null);
        return activity;
    }

    @Test
    public void theProductPageShowsTheServersProduct() throws Exception {
        ProductDetailActivity activity = open("1001");
        assertEquals("Lumio 碎花连衣裙", text(activity, R.id.tv_name));
        // The price is only checked to contain 129, so currency signs or decimals around it do not
        // matter.
        assertTrue(text(activity, R.id.tv_current_price).contains("129"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom_layout).getVisibility());
        // the shop block shows the shop's 微店 services
        assertEquals("七天退货", text(activity, R.id.shop_service_2));
    }

    @Test
    public void reloadingTheProductKeepsOneHeader() throws Exception {
        final ProductDetailActivity activity = open("1001");
        // as the header's action callback asks when its presale countdown has run out
        activity.onRefresh();
        // contentView turning visible marks that the reload's answer has been shown.
        waitFor(() -> activity.findViewById(R.id.contentView).getVisibility() == View.VISIBLE);
        ViewGroup headers = (ViewGroup) activity.findViewById(R.id.header_content_view);
        int count = 0;
        // Counts the ProductDetailHeaderView children after the second load. A reload that added a
        // header instead of replacing the old one would give 2.
        for (int i = 0; i < headers.getChildCount(); i++) {
            count += headers.getChildAt(i) instanceof ProductDetailHeaderView ? 1 : 0;
        }
        assertEquals(1, count);
    }

    @Test
    public void aProductPageOpenedWithoutAnIdCloses() throws Exception {
        // The intent carries no productId at all, and the page finishes itself during setup, so
        // isFinishing is already true.
        ProductDetailActivity activity = Robolectric.buildActivity(ProductDetailActivity.class,
                new Intent(context, ProductDetailActivity.class)).setup().get();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theShopsPicksTabListsEachProductOnce() throws Exception {
        final ProductDetailActivity activity = open("1001");
        // as the page's scroll to its bottom asks
        activity.getPresenter().loadSameShopProductsPage();
        // The recommendation tab fragment appears under this tag only after the same-shop load.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("fragment_product_recommend") != null);
        final ProductListTabFragment tabs =
                (ProductListTabFragment) activity.getSupportFragmentManager().findFragmentByTag("fragment_product_recommend");
        // The tab fragment holds two child fragments, and the second one is the shop's picks list.
        waitFor(() -> tabs.getChildFragmentManager().getFragments().size() == 2);
        final SameShopProductListFragment picks = (SameShopProductListFragment) tabs.getChildFragmentManager().getFragments().get(1);
        waitFor(() -> picks.getPresenter().getAdapter().getItemCount() > 0);
        // Extra time after the first items arrive, so that a second delivery of the same page
        // would also land before the names are read.
        Thread.sleep(500);
        waitFor(() -> true);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < picks.getPresenter().getAdapter().getItemCount(); i++) {
            names.add(((SameShopProductItem) picks.getPresenter().getAdapter().getItem(i)).name);
        }
        // Exactly these two, in this order. A repeated page would double them, and the open
        // product 1001 is not among them.
        assertEquals(Arrays.asList("Lumio 纯色长裙", "Sonet 蓝牙耳机"), names);
    }

    @Test
    public void aChosenSkuGoesIntoTheCartAndTheCountRises() throws Exception {
        storeLoggedInUser(context);
        // the native cart is offered once the config centre's "qualatorShopCart" has arrived
        waitFor(() -> !ConfigManager.getInstance().fetch("qualatorShopCart", String.class).isEmpty()); // "" until it arrives
        final ProductDetailActivity activity = open("1001");
        final TextView count = (TextView) activity.findViewById(R.id.cart_items_amount);
        waitFor(() -> activity.findViewById(R.id.rl_shopping_cart).getVisibility() == View.VISIBLE);
        // The badge may be hidden while the cart is empty, so a hidden badge counts as 0.
        String before = count.getVisibility() == View.VISIBLE ? count.getText().toString() : "0";

        activity.findViewById(R.id.btn_product_detail_cart).performClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("product_sku_dialog") != null);
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag("product_sku_dialog");
        assertTrue(dialog instanceof ProductSKUDialog);
        RadioGroup skus = (RadioGroup) dialog.getView().findViewById(R.id.sku_list);
        // The dialog offers two SKUs. The test picks the second and presses plus once; the
        // expected count below assumes that makes the quantity 2.
        assertEquals(2, skus.getChildCount());
        skus.getChildAt(1).performClick();
        dialog.getView().findViewById(R.id.sku_count_plus).performClick();
        dialog.getView().findViewById(R.id.sku_confirm).performClick();

        // For example, a badge of 3 before must read 5 afterwards.
        final int expected = Integer.parseInt(before) + 2;
        waitFor(() -> count.getVisibility() == View.VISIBLE
                && String.valueOf(expected).equals(count.getText().toString()));
    }

    @Test
    public void addingToTheCartLoggedOutOpensTheLogin() throws Exception {
        // No user is stored after setUp, so the cart button leads to login instead of to the SKU
        // dialog.
        ProductDetailActivity activity = open("1002");
        activity.findViewById(R.id.btn_product_detail_cart).performClick();
        // The next started activity is the intent the page launched in response to the click.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void theLoginTipsShowAndCloseLater() throws Exception {
        ProductDetailActivity activity = open("1002");
        // as the presenter asks when a logged-out user's collect is answered "not logged in" (-16)
        activity.showDialogWithCode(1);
        AlertDialog tips = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(tips != null && tips.isShowing());
        Button later = tips.getButton(AlertDialog.BUTTON_NEGATIVE);
        // The negative button must be visible and labelled 稍后登录.
        assertEquals("稍后登录", later.getText().toString());
        assertEquals(View.VISIBLE, later.getVisibility());
        later.performClick();
        // The always-true wait runs once after the click, and then the dialog must no longer be
        // showing.
        waitFor(() -> true);
        assertFalse(tips.isShowing());
    }

    @Test
    public void anUnknownProductShowsTheErrorView() throws Exception {
        // 9999 is a product id the stub server does not know.
        Intent intent = new Intent(context, ProductDetailActivity.class).putExtra("productId", "9999");
        final ProductDetailActivity activity = start(ProductDetailActivity.class, intent);
        // The network error view sits inside loading_info_view. It must show while the content
        // view stays gone.
        final View error = activity.findViewById(R.id.loading_info_view).findViewById(R.id.networkErrorView);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.contentView).getVisibility());
    }

    @Test
    public void tappingTheImageShowsAllImagesFullScreen() throws Exception {
        ProductDetailActivity activity = open("1001");
        // The click starts ProductImageListActivity with the image urls in the imgs extra. That
        // intent is then started for real below.
        activity.findViewById(R.id.iv_product).performClick();
        Intent images = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductImageListActivity.class.getName(), images.getComponent().getClassName());

        ProductImageListActivity list = start(ProductImageListActivity.class, images);
        // The WebView is the first child of the content root, and the last HTML loaded into it
        // must contain every url.
        WebView page = (WebView) ((ViewGroup) list.findViewById(android.R.id.content)).getChildAt(0);
        String html = shadowOf(page).getLastLoadDataWithBaseURL().data;
        for (String url : images.getStringArrayListExtra("imgs")) {
            assertTrue(url, html.contains(url));
        }
    }

    /** The logged-in user's favourite product ids, as the server lists them. */
    private List<String> favorites() throws Exception {
        final List<String> ids = new ArrayList<>();
        final boolean[] done = new boolean[1];
        // Calls ShopApi.getFavorites with an empty parameter map and waits until either callback
        // sets done. A failure leaves the list empty, so in the collect test a failed query reads
        // as not collected.
        ShopApi.getFavorites(context, new ResponseCallback<FavoriteProductResult>() {
            @Override
            public void onSuccess(FavoriteProductResult result) {
                for (FavoriteProduct product : result.products) {
                    ids.add(product.id);
                }
                done[0] = true;
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                done[0] = true;
            }
        }, new HashMap<String, String>());
        waitFor(() -> done[0]);
        return ids;
    }

    @Test
    public void collectThenUncollectChangesTheFavourites() throws Exception {
        storeLoggedInUser(context);
        ProductDetailActivity activity = open("1002");
        activity.findViewById(R.id.collect_product).performClick();
        // The condition queries the server on each check, so it passes only once the collect has
        // reached the server.
        waitFor(() -> favorites().contains("1002"));
        // A second click on the same button must remove 1002 from the server's favourites again.
        activity.findViewById(R.id.collect_product).performClick();
        waitFor(() -> !favorites().contains("1002"));
    }
}
