/*
 * Drives the category, brand-list, search-input and search-result activities under Robolectric.
 * Each test starts one screen, waits for its data from the running server, then clicks rows, tabs
 * or dialogs and checks either the Intent the screen launches or the list it now holds. Small
 * helpers lay views out in a fixed 480 by 800 frame so list children exist. Others pull product or
 * shop names out of adapters so results can be compared as strings. Each test builds its Intents
 * from the application Context captured in setUp, and one test stops and restarts the shared
 * server.
 */
package com.braravik.brand5.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.braravik.brand5.AppTestSupport;
import com.braravik.brand5.R;
import com.braravik.brand5.adapter.StaggeredProductAdapter;
import com.braravik.brand5.bean.Product;
import com.braravik.brand5.bean.SearchSuggestion;
import com.braravik.brand5.bean.Shop;
import com.braravik.brand5.fragment.GridProductListFragment;
import com.braravik.brand5.view.LoadingInfoView;
import com.fenvolin.widget.StaggeredGridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older version's category and search pages (activity/*): the category page, the brand list
 * it opens, the search input page with its suggestions and history, and the product and shop
 * results, all over the local shop server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.braravik.brand5.app.TestBrand5Application.class)
public class SearchScreensTest extends AppTestSupport {

    /**
     * Application Context from Robolectric, set fresh before each test and used only to build
     * Intents.
     */
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
    }

    /**
     * Measures and lays out the view at exactly 480×800. A ListView creates its child rows only
     * during layout, so getChildAt returns null until this runs; the fixed height is enough for
     * rows 0 and 1 to exist.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    /**
     * Casts every adapter position to Product and keeps the names in list order. Any item that is
     * not a Product would throw ClassCastException, so this suits only adapters that hold products
     * alone.
     */
    private static List<String> productNames(StaggeredProductAdapter adapter) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(((Product) adapter.getItem(i)).name);
        }
        return names;
    }

    /** The shops a list shows (its adapter also counts the pull header and footer). */
    private static List<String> shopNames(ListView list) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // Header and footer positions hold no Shop, and instanceof rejects them (and any
            // null), so only shop rows are counted. With one header, one footer and two shops, the
            // adapter count is 4 but the result holds 2 names.
            if (item instanceof Shop) {
                names.add(((Shop) item).name);
            }
        }
        return names;
    }

    /**
     * Finds the waterfall grid in the fragment's view and returns the adapter of its inner
     * ListView. If the fragment has no view yet, getView() is null and this throws, which is why
     * callers check getView() != null first.
     */
    private static StaggeredProductAdapter gridOf(GridProductListFragment fragment) {
        StaggeredGridView grid = (StaggeredGridView) fragment.getView().findViewById(R.id.gridview_waterfall);
        return (StaggeredProductAdapter) grid.getListView().getAdapter();
    }

    @Test
    public void categoryPageListsTheServersCategoriesAndABrandTileOpensItsProducts() throws Exception {
        // The category list loads asynchronously, so the test waits until both top-level
        // categories are present before reading the right-hand list.
        CategoryActivity category = start(CategoryActivity.class, new Intent(context, CategoryActivity.class));
        final ListView menu = (ListView) category.findViewById(R.id.categories);
        final ListView grid = (ListView) category.findViewById(R.id.products);
        waitFor(() -> menu.getAdapter().getCount() == 2);

        // 服饰: 女装 (连衣裙, brand Lumio), 男装 (T恤), 鞋靴 (运动鞋): a title row and one row each.
        assertEquals(6, grid.getAdapter().getCount());
        // Three sub-categories each add a title row and a tile row, so 3 × 2 = 6 adapter items.
        // Layout is needed so that row 0 (title) and row 1 (tiles) exist as child views.
        layout(grid);
        // Row 0 is the first sub-category's title, which this layout shows in footer_text.
        assertEquals("女装", ((TextView) grid.getChildAt(0).findViewById(R.id.footer_text)).getText().toString());
        // The centre tile of row 1 is a brand. Robolectric records the started Intent instead of
        // launching it, so its extras can be checked.
        grid.getChildAt(1).findViewById(R.id.item_category_container_center).performClick();
        Intent brand = shadowOf(category).getNextStartedActivity();
        assertEquals(BrandProductListActivity.class.getName(), brand.getComponent().getClassName());
        assertEquals("Lumio", brand.getStringExtra("title"));
        // This Intent is reused below to start the brand list, so these are exactly the extras
        // that screen receives.
        assertEquals("b1", brand.getStringExtra("brandId"));

        // a category tile searches inside it
        grid.getChildAt(1).findViewById(R.id.item_category_container_left).performClick();
        // getNextStartedActivity consumes each Intent it returns, so this one comes from the
        // left-tile click and not from the brand tile.
        Intent search = shadowOf(category).getNextStartedActivity();
        assertEquals(SearchProductResultActivity.class.getName(), search.getComponent().getClassName());
        // The left tile passes searchType 1001 and brandId "101"; the test fixes these values as
        // the screen produces them.
        assertEquals(1001, search.getIntExtra("searchType", 0));
        assertEquals("101", search.getStringExtra("brandId"));

        // the second top category: 食品 (零食, Crunchy), 数码 (耳机, Sonet)
        menu.performItemClick(null, 1, 1);
        assertEquals(4, grid.getAdapter().getCount());

        // Starts the brand list directly with the Intent captured above, which carries both title
        // and brandId.
        BrandProductListActivity list = start(BrandProductListActivity.class, brand);
        final GridProductListFragment fragment = (GridProductListFragment) list.getSupportFragmentManager()
                .findFragmentById(R.id.id_brand_product_list_container);
        // The fragment fetches its products after it is created, so the grid adapter stays empty
        // until the reply arrives.
        waitFor(() -> gridOf(fragment).getCount() > 0);
        assertEquals("Lumio", ((TextView) list.findViewById(R.id.id_text_actionbar_title)).getText().toString());
        // Only the two Lumio products come back; contains is used because their order is not
        // asserted.
        List<String> names = productNames(gridOf(fragment));
        assertEquals(2, names.size());
        assertTrue(names.contains("Lumio 碎花连衣裙"));
        assertTrue(names.contains("Lumio 纯色长裙"));
    }

    @Test
    public void categoryPageShowsTheErrorWhenTheServerIsAwayAndItsRetryLoadsAgain() throws Exception {
        // Stopping the server first makes the initial category fetch fail.
        server.stop();
        CategoryActivity category = start(CategoryActivity.class, new Intent(context, CategoryActivity.class));
        final LoadingInfoView loading = (LoadingInfoView) category.findViewById(R.id.id_category_loading);
        // The failure is reached once the spinner inside LoadingInfoView is no longer visible;
        // isShowing then confirms the info view is still up with the error.
        waitFor(() -> loading.findViewById(R.id.loadingView).getVisibility() != View.VISIBLE);
        assertTrue(loading.isShowing());

        // Restarts the server and stores it back in the shared field before retry() asks the view
        // to load again.
        server = StubServer.start();
        loading.retry();
        final ListView menu = (ListView) category.findViewById(R.id.categories);
        waitFor(() -> {
            // Each poll also runs main-looper tasks due within the next 200 ms, so the retry's
            // result can be delivered on the main thread.
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            return menu.getAdapter().getCount() == 2;
        });
        // After a successful load the info view is hidden.
        assertFalse(loading.isShowing());
    }

    @Test
    public void aBrandListWithoutItsExtrasHoldsNoList() {
        // Only a title is given, with no brandId; the activity then adds no list fragment, so the
        // container lookup returns null.
        BrandProductListActivity list = start(BrandProductListActivity.class,
                new Intent(context, BrandProductListActivity.class).putExtra("title", "Lumio"));
        assertNull(list.getSupportFragmentManager().findFragmentById(R.id.id_brand_product_list_container));
    }

    @Test
    public void searchInputSuggestsAsYouTypeAndASuggestionOpensTheProductResults() throws Exception {
        SearchInputActivity input = start(SearchInputActivity.class, new Intent(context, SearchInputActivity.class));
        final ListView list = (ListView) input.findViewById(R.id.list);
        // The input box is reached through the activity's contentContainer field; setting its text
        // is what starts the suggestion lookup for "son".
        EditText box = (EditText) input.contentContainer.findViewById(R.id.search_input_et);
        box.setText("son");
        // Waits for more than one row, then expects Sonet at position 0.
        waitFor(() -> list.getAdapter().getCount() > 1);

        SearchSuggestion first = (SearchSuggestion) list.getAdapter().getItem(0);
        assertEquals("Sonet", first.name);
        // Clicking a suggestion starts the product results with the suggestion's name as the
        // keyword, not the typed text.
        list.performItemClick(null, 0, 0);
        Intent result = shadowOf(input).getNextStartedActivity();
        assertEquals(SearchProductResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("Sonet", result.getStringExtra("keyword"));
    }

    @Test
    public void searchInputWantsAKeywordAndTheShopTypeOpensTheShopResults() {
        SearchInputActivity input = start(SearchInputActivity.class, new Intent(context, SearchInputActivity.class));
        // A search with no keyword only shows a toast and starts nothing; idling the main looper
        // lets the toast be posted.
        input.onClickSearch(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入关键字！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(input).getNextStartedActivity());

        // the spinner's first selection (its start, at its first layout) is swallowed; the user's
        // pick switches to shops
        Spinner spinner = (Spinner) input.contentContainer.findViewById(R.id.spinner);
        // spinnerReady is true once the spinner's initial selection has been consumed, so the next
        // onItemSelected counts as the user's choice.
        assertTrue(input.spinnerReady);
        // Position 1 selects shops; calling the listener directly needs no spinner layout.
        spinner.getOnItemSelectedListener().onItemSelected(spinner, null, 1, 1);
        assertEquals(1, input.searchType);
        // The keyword field is set with surrounding spaces to show that onClickSearch trims it: "
        // 杭州 " is sent as "杭州".
        input.keyword = " 杭州 ";
        input.onClickSearch(null);
        Intent result = shadowOf(input).getNextStartedActivity();
        assertEquals(SearchShopResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("杭州", result.getStringExtra("keyword"));
    }

    @Test
    public void productSearchListsTheMatchesAndThePriceTabTogglesItsOrder() throws Exception {
        // The keyword extra also becomes the action bar title.
        final SearchProductResultActivity result = start(SearchProductResultActivity.class,
                new Intent(context, SearchProductResultActivity.class).putExtra("keyword", "Pardo"));
        assertEquals("Pardo", ((TextView) result.findViewById(R.id.id_text_actionbar_title)).getText().toString());
        // result.fragments holds one fragment per tab. An entry can be null until the pager
        // creates it, and its view can be null until it attaches, so all three conditions are
        // checked before reading the grid.
        waitFor(() -> result.fragments.get(0) != null && result.fragments.get(0).getView() != null
                && gridOf(result.fragments.get(0)).getCount() > 0);
        List<String> names = productNames(gridOf(result.fragments.get(0)));
        assertEquals(3, names.size());
        for (String name : names) {
            assertTrue(name, name.startsWith("Pardo"));
        }
        StaggeredGridView grid = (StaggeredGridView) result.fragments.get(0).getView().findViewById(R.id.gridview_waterfall);
        // Clicking position 0 of the inner ListView opens the product detail screen; the expected
        // id is read from the adapter's own item 0.
        grid.getListView().performItemClick(null, 0, 0);
        Intent product = shadowOf(result).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals(((Product) gridOf(result.fragments.get(0)).getItem(0)).id, product.getStringExtra("productId"));

        // the price tab: ascending first; choosing it again reloads it descending
        ((ViewPager) result.findViewById(R.id.view_pager)).setCurrentItem(3);
        // Idling lets the pager create the price tab's fragment (tab index 3), which then loads
        // its own list.
        shadowOf(Looper.getMainLooper()).idle();
        final GridProductListFragment price = result.fragments.get(3);
        waitFor(() -> price.getView() != null && gridOf(price).getCount() == 3);
        // In ascending order, "Pardo 圆领T恤" comes first.
        assertEquals("Pardo 圆领T恤", ((Product) gridOf(price).getItem(0)).name);
        // Reselecting the current price tab flips the order. priceTabIcon changes to the down
        // arrow immediately, while the reload finishes later.
        result.onTabReselected(3);
        assertEquals(R.drawable.ic_arrow_down, result.priceTabIcon);
        waitFor(() -> gridOf(price).getCount() == 3);
        // In descending order "Pardo 篮球鞋" leads, so the same three items came back reversed.
        assertEquals("Pardo 篮球鞋", ((Product) gridOf(price).getItem(0)).name);
    }

    @Test
    public void thePriceTabStillTogglesAfterTheScreenIsRecreated() throws Exception {
        // as a rotation recreates the screen: the pager gets back its restored lists
        org.robolectric.android.controller.ActivityController<SearchProductResultActivity> screen =
                org.robolectric.Robolectric.buildActivity(SearchProductResultActivity.class,
                        new Intent(context, SearchProductResultActivity.class).putExtra("keyword", "Pardo")).setup();
        ((ViewPager) screen.get().findViewById(R.id.view_pager)).setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        // recreate() destroys the activity and builds a new one from saved state, so references
        // taken before this point belong to the destroyed instance.
        screen.recreate();
        // screen.get() now returns the recreated activity.
        final SearchProductResultActivity result = screen.get();
        // The recreated window is laid out by hand so the pager and its restored fragments get
        // views before the tab is reselected.
        layout(result.getWindow().getDecorView());
        shadowOf(Looper.getMainLooper()).idle();
        // The pager is still on tab 3 after recreation, so reselecting it must toggle to
        // descending just as it does on a fresh screen.
        result.onTabReselected(3);
        assertEquals(R.drawable.ic_arrow_down, result.priceTabIcon);
        final GridProductListFragment price = result.fragments.get(3);
        // The wait itself is the check: it ends only when the price list holds three items led by
        // the descending first product.
        waitFor(() -> price.getView() != null && gridOf(price).getCount() == 3
                && "Pardo 篮球鞋".equals(((Product) gridOf(price).getItem(0)).name));
    }

    @Test
    public void theFilterDialogsPriceRangeReloadsTheLists() throws Exception {
        final SearchProductResultActivity result = start(SearchProductResultActivity.class,
                new Intent(context, SearchProductResultActivity.class).putExtra("keyword", "Pardo"));
        waitFor(() -> result.fragments.get(0) != null && result.fragments.get(0).getView() != null
                && gridOf(result.fragments.get(0)).getCount() == 3);

        // The menu item is passed as null; the handler opens the filter dialog, which is read back
        // through ShadowDialog.
        result.onMenuItemFilterPressed(null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.min_price)).setText("100");
        // Confirming with a minimum price of 100 reloads the lists; of the three Pardo products
        // only the two whose names end in 鞋 remain.
        dialog.findViewById(R.id.layout_confirm).performClick();
        waitFor(() -> gridOf(result.fragments.get(0)).getCount() == 2);
        for (String name : productNames(gridOf(result.fragments.get(0)))) {
            assertTrue(name, name.endsWith("鞋"));
        }
    }

    @Test
    public void shopSearchListsTheShopsOfTheKeyword() throws Exception {
        final SearchShopResultActivity result = start(SearchShopResultActivity.class,
                new Intent(context, SearchShopResultActivity.class).putExtra("keyword", "杭州"));
        final ListView list = (ListView) result.findViewById(R.id.list);
        // Shops arrive asynchronously. Waiting on shopNames rather than the raw count keeps header
        // and footer rows from satisfying the wait.
        waitFor(() -> shopNames(list).size() > 0);
        List<String> names = shopNames(list);
        assertEquals(2, names.size());
        assertTrue(names.contains("花间小铺"));
        assertTrue(names.contains("好味道零食"));
        // Clicks the first adapter position that holds a Shop and checks that its shopId is passed
        // under jump_key_shop_id. The break keeps it to one click, so only one Intent is consumed.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof Shop) {
                list.performItemClick(null, i, i);
                Intent shop = shadowOf(result).getNextStartedActivity();
                assertEquals(ShopDetailActivity.class.getName(), shop.getComponent().getClassName());
                assertEquals(((Shop) list.getAdapter().getItem(i)).shopId, shop.getStringExtra("jump_key_shop_id"));
                break;
            }
        }
    }

    @Test
    public void aShopSearchWithoutMatchesShowsTheEmptyState() throws Exception {
        final SearchShopResultActivity result = start(SearchShopResultActivity.class,
                new Intent(context, SearchShopResultActivity.class).putExtra("keyword", "没有这家店"));
        // The no-network container also hosts the empty view; when nothing matches, that empty
        // view becomes visible inside it.
        final View loading = result.findViewById(R.id.no_network_container);
        waitFor(() -> loading.findViewById(R.id.emptyView).getVisibility() == View.VISIBLE);
        assertTrue(loading.isShown());
        // Only header and footer rows remain, so no shop names are found.
        assertEquals(0, shopNames((ListView) result.findViewById(R.id.list)).size());
    }
}
