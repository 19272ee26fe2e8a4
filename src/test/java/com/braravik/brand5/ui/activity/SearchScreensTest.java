/*
 * Robolectric tests for product and shop search; they read adapter contents once the server's
 * results have arrived. Product results live in GridProductListFragment pages that
 * SearchProductResultActivity.mFragmentMap holds by tab index. The adapter helper digs through
 * fragment, presenter and adapter to reach them, and the results helper starts the activity with a
 * keyword and waits until tab 0's adapter exists. Tests then switch tabs, reselect a tab or apply
 * the filter, and poll until the adapter holds the expected names in order.
 */
package com.braravik.brand5.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.braravik.brand5.AppTestSupport;
import com.braravik.brand5.R;
import com.braravik.brand5.app.TestBrand5Application;
import com.braravik.brand5.bean.Product;
import com.braravik.brand5.bean.SearchSuggestion;
import com.braravik.brand5.bean.Shop;
import com.braravik.brand5.dialog.FilterDialog;
import com.braravik.brand5.ui.adapter.ProductAdapter;
import com.braravik.brand5.ui.adapter.ShopAdapter;
import com.braravik.brand5.ui.fragment.GridProductListFragment;
import com.braravik.brand5.ui.presenter.ProductListFragment2;
import com.braravik.brand5.view.LoadingInfoView;
import com.fenvolin.nav.Nav;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Search: a word typed in SearchInputActivity opens SearchProductResultActivity, whose sort tabs
 * and filter dialog reload the list; a shop search lists shops.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBrand5Application.class)
public class SearchScreensTest extends AppTestSupport {

    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        resetUsers(context);
    }

    /**
     * The casts assume every tab page is a GridProductListFragment whose presenter is a
     * ProductListFragment2; a tab has no map entry until its page is created, so callers check
     * containsKey first.
     */
    private static ProductAdapter adapter(SearchProductResultActivity activity, int tab) {
        return ((ProductListFragment2) ((GridProductListFragment) activity.mFragmentMap.get(tab)).getPresenter()).getAdapter();
    }

    /**
     * Names in adapter order, so the assertions check sorting as well as content.
     */
    private static List<String> names(ProductAdapter adapter) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            names.add(((Product) adapter.getItem(i)).name);
        }
        return names;
    }

    private SearchProductResultActivity results(String keyword) throws Exception {
        Intent intent = new Intent(context, SearchProductResultActivity.class).putExtra("keyword", keyword);
        final SearchProductResultActivity activity = start(SearchProductResultActivity.class, intent);
        // Waits only for tab 0's adapter to exist, not for it to be filled; callers poll for item
        // counts themselves.
        waitFor(() -> activity.mFragmentMap.containsKey(0) && adapter(activity, 0) != null);
        return activity;
    }

    @Test
    public void aTypedWordListsOnlyMatchingProducts() throws Exception {
        SearchInputActivity input = Robolectric.buildActivity(SearchInputActivity.class).setup().get();
        ((EditText) input.findViewById(R.id.et_search)).setText("pardo");
        // The confirm layout starts the result screen with the typed word, unchanged, as the
        // "keyword" extra.
        input.findViewById(R.id.layout_confirm).performClick();
        Intent started = shadowOf(input).getNextStartedActivity();
        assertEquals(SearchProductResultActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("pardo", started.getStringExtra("keyword"));

        final SearchProductResultActivity activity =
                start(SearchProductResultActivity.class, started);
        waitFor(() -> activity.mFragmentMap.containsKey(0) && adapter(activity, 0) != null
                && adapter(activity, 0).getItemCount() > 0);
        // the brand Pardo's three products, none of the other six
        assertEquals(Arrays.asList("Pardo 圆领T恤", "Pardo 跑步鞋", "Pardo 篮球鞋"), names(adapter(activity, 0)));
    }

    @Test
    public void anH5SearchLinkListsItsProducts() throws Exception {
        // Nav handles the link and returns true, passing the query's keyword on; no activity
        // launched it, so the started intent is read from the application's shadow.
        assertTrue(Nav.from(context).open("https://h5.shop.example/goods_search_result?keyword=Pardo"));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        final SearchProductResultActivity activity =
                start(SearchProductResultActivity.class, started);
        waitFor(() -> activity.mFragmentMap.containsKey(0) && adapter(activity, 0) != null
                && adapter(activity, 0).getItemCount() > 0);
        assertEquals(Arrays.asList("Pardo 圆领T恤", "Pardo 跑步鞋", "Pardo 篮球鞋"), names(adapter(activity, 0)));
    }

    @Test
    public void thePriceTabOrdersByPriceAndReselectingItTurnsTheOrder() throws Exception {
        final SearchProductResultActivity activity = results("pardo");
        ViewPager pager = (ViewPager) activity.findViewById(R.id.columnsidebarbody);
        // Tab 3 is the price tab; its page is created only once the pager shows it, hence the
        // containsKey check.
        pager.setCurrentItem(3);
        waitFor(() -> activity.mFragmentMap.containsKey(3) && adapter(activity, 3) != null
                && adapter(activity, 3).getItemCount() == 3);
        // On the first load the three products come in this order; after reselecting, the product
        // that was last here must come first.
        assertEquals(Arrays.asList("Pardo 圆领T恤", "Pardo 跑步鞋", "Pardo 篮球鞋"), names(adapter(activity, 3)));

        // the tab's second tap (TabPageIndicator's reselect) turns the order
        activity.getPresenter().onTabReselected(3);
        waitFor(() -> adapter(activity, 3).getItemCount() == 3
                && "Pardo 篮球鞋".equals(names(adapter(activity, 3)).get(0)));
        // The activity records arrow_down as the price tab's icon after the turn.
        assertEquals(R.drawable.arrow_down, activity.mPriceTabIcon);
    }

    @Test
    public void theFilterNarrowsTheList() throws Exception {
        final SearchProductResultActivity activity = results("pardo");
        waitFor(() -> adapter(activity, 0).getItemCount() == 3);
        activity.findViewById(R.id.iv_filter).performClick();
        // The filter opens a dialog, not an activity, so it is taken from ShadowDialog.
        FilterDialog dialog = (FilterDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.min_price)).setText("100");
        ((EditText) dialog.findViewById(R.id.max_price)).setText("400");
        // With a price range of 100 to 400, one of the three products remains.
        dialog.findViewById(R.id.layout_confirm).performClick();
        waitFor(() -> adapter(activity, 0).getItemCount() == 1);
        assertEquals(Arrays.asList("Pardo 跑步鞋"), names(adapter(activity, 0)));
    }

    @Test
    public void anUnknownWordShowsTheEmptyState() throws Exception {
        final SearchProductResultActivity activity = results("zzqq");
        // msg_load_holder is the tab page's loading info view; an empty result shows it with its
        // empty view visible, and the adapter stays at zero items.
        final LoadingInfoView loading = (LoadingInfoView) activity.mFragmentMap.get(0).getView().findViewById(R.id.msg_load_holder);
        waitFor(() -> loading.getVisibility() == View.VISIBLE
                && loading.findViewById(R.id.emptyView).getVisibility() == View.VISIBLE);
        assertEquals(0, adapter(activity, 0).getItemCount());
    }

    @Test
    public void aShopSearchListsShops() throws Exception {
        Intent intent = new Intent(context, SearchShopResultActivity.class).putExtra("keyword", "杭州");
        final SearchShopResultActivity activity = start(SearchShopResultActivity.class, intent);
        // removeEmptyParams returns the shop adapter, which the server's results fill.
        final ShopAdapter adapter = activity.getPresenter().removeEmptyParams();
        waitFor(() -> adapter.getItemCount() > 0);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            names.add(((Shop) adapter.getItem(i)).name);
        }
        assertEquals(Arrays.asList("花间小铺", "好味道零食"), names);
    }

    @Test
    public void typingAWordShowsTheServersSuggestions() throws Exception {
        final SearchInputActivity input = Robolectric.buildActivity(SearchInputActivity.class).setup().get();
        ((EditText) input.findViewById(R.id.et_search)).setText("耳");
        // Suggestions for the typed text land in the history adapter, in the order checked below.
        waitFor(() -> input.getPresenter().getHistoryAdapter().getCount() > 0);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < input.getPresenter().getHistoryAdapter().getCount(); i++) {
            names.add(((SearchSuggestion) input.getPresenter().getHistoryAdapter().getItem(i)).name);
        }
        assertEquals(Arrays.asList("耳机", "Sonet 蓝牙耳机", "Sonet 头戴耳机"), names);
    }
}
