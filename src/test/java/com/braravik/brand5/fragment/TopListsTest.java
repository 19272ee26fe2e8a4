/*
 * Drives MainActivity and SearchResultActivity through Robolectric against the local server and
 * checks what their fragments show. The tests find fragments by their manager tags and unwrap list
 * adapters from their header and footer wrappers. They poll with waitFor until loads finish, then
 * tap rows, tabs and buttons and read started intents, toasts and dialogs. ChannelSelection is
 * reset before each test, and the favourites test creates its own favourites through
 * FavoriteAddRequest before opening the list. The retry test stops the shared server and starts a
 * new one.
 */
package com.braravik.brand5.fragment;

import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.braravik.brand5.AppTestSupport;
import com.braravik.brand5.MainActivity;
import com.braravik.brand5.R;
import com.braravik.brand5.SearchResultActivity;
import com.braravik.brand5.adapter.GridProductAdapter;
import com.braravik.brand5.adapter.ProductAdapter;
import com.braravik.brand5.api.FavoriteAddRequest;
import com.braravik.brand5.model.SuggestionItem;
import com.braravik.brand5.util.ChannelSelection;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The top-level family's lists as MainActivity and SearchResultActivity host them, over the local
 * server: the home page's promotion list (first page, ads, the next page, the price tab's order), a
 * failed load and its retry, a theme's goods, the favourites (list, edit mode, delete, the sold-out
 * ones), the search result tabs and the suggestions with the search history.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.braravik.brand5.app.TestBrand5Application.class)
public class TopListsTest extends AppTestSupport {

    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Resets ChannelSelection's static state before each test, so no earlier test's choice
        // carries over and the tests can run in any order.
        ChannelSelection.reset();
    }

    /** The list adapter behind an IOSListView's header and footer. */
    private static ProductAdapter products(ListView list) {
        // A list with a header or footer wraps its adapter in HeaderViewListAdapter, and the goods
        // live in the wrapped one; the cast fails if the inner adapter isn't a ProductAdapter.
        ListAdapter adapter = list.getAdapter();
        return (ProductAdapter) (adapter instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter);
    }

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.product_title)).getText().toString();
    }

    private static ListView list(android.support.v4.app.Fragment page, int id) {
        // getView() is null until the fragment's view exists, which is why callers check for it
        // inside waitFor before using this.
        return (ListView) page.getView().findViewById(id);
    }

    private static PromotionFragment homePage(MainActivity main, int tab) {
        // Returns null until the tab's fragment has been created, so the polling conditions test
        // for null first.
        SearchTabFragment tabs = (SearchTabFragment) main.getSupportFragmentManager()
                .findFragmentByTag("tag_default_fragment");
        return (PromotionFragment) tabs.getFragment(tab);
    }

    private Intent main() {
        // Every MainActivity start here carries refer=splash; the jump tests add their extras to
        // this intent.
        return new Intent(context, MainActivity.class).putExtra("refer", "splash");
    }

    @Test
    public void homeListShowsTheFirstPageAndTheNextOnLoadMore() throws Exception {
        final MainActivity main = start(MainActivity.class, main());
        // Nine rows is the full first page, so once it holds, the load has finished.
        waitFor(() -> homePage(main, 0) != null && homePage(main, 0).getView() != null
                && products(list(homePage(main, 0), R.id.list_view)).getCount() == 9);
        ListView list = list(homePage(main, 0), R.id.list_view);
        ProductAdapter adapter = products(list);
        assertEquals("Lumio 碎花连衣裙", title(adapter.getView(0, null, list)));
        // above the list: the ad strip, a page per ad
        ViewPager ads = (ViewPager) ((ViewGroup) main.findViewById(R.id.ads)).getChildAt(0);
        waitFor(() -> ads.getAdapter() != null && ads.getAdapter().getCount() == 3);

        // a tap on a product opens it; one off the shelf (no stock) only says so
        int headers = list.getHeaderViewsCount();
        list.performItemClick(adapter.getView(0, null, list), headers, 0);
        // getNextStartedActivity removes the intent it returns, so the null check below shows that
        // the second tap started nothing.
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals("com.braravik.brand5.BabyDetailActivity", detail.getComponent().getClassName());
        assertEquals("1001", detail.getStringExtra("goodId"));
        assertEquals("Pardo 篮球鞋", adapter.getItems().get(4).getName());
        list.performItemClick(adapter.getView(4, null, list), 4 + headers, 4);
        assertEquals(context.getString(R.string.item_already_off_shelf_string), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        // the footer (the list's last row) asks for the next page: the three goods left
        ListAdapter rows = list.getAdapter();
        // The last row of the wrapping adapter is the footer, and clicking it asks for page two; 9
        // + 3 goods makes the 12 awaited next.
        rows.getView(rows.getCount() - 1, null, list).performClick();
        waitFor(() -> products(list(homePage(main, 0), R.id.list_view)).getCount() == 12);
        assertEquals("Crunchy 芒果干", adapter.getItems().get(11).getName());
    }

    @Test
    public void thePriceTabTurnsItsOrderRoundOnASecondTap() throws Exception {
        final MainActivity main = start(MainActivity.class, main());
        final SearchTabFragment tabs = (SearchTabFragment) main.getSupportFragmentManager()
                .findFragmentByTag("tag_default_fragment");
        // Four tabs means the tab strip is built and the price tab's spec can be looked up.
        waitFor(() -> tabs.getView() != null && tabs.getTabStrip().getTabCount() == 4);
        // the price tab's own view (Robolectric's TabHost keeps the tabs' views in their specs)
        TabHost.TabSpec spec = ((ShadowTabHost) Shadow.extract(tabs.tabHost)).getSpecByTag("tab_PromotionFragment_3");
        View priceTab = ((ShadowTabHost.ShadowTabSpec) Shadow.extract(spec)).getIndicatorAsView();
        // The first tap opens the price tab, and its list begins with the mango item; the same tab
        // view's icon is tapped again below.
        priceTab.findViewById(R.id.icon).performClick();
        waitFor(() -> homePage(main, 3) != null && homePage(main, 3).getView() != null
                && products(list(homePage(main, 3), R.id.list_view)).getCount() == 9
                && "Crunchy 芒果干".equals(products(list(homePage(main, 3), R.id.list_view)).getItems().get(0).getName()));
        assertEquals(View.VISIBLE, priceTab.findViewById(R.id.tab_icon).getVisibility());

        // A second tap on the same tab reverses the order, so the first item changes and sortOrder
        // becomes 1.
        priceTab.findViewById(R.id.icon).performClick();
        waitFor(() -> products(list(homePage(main, 3), R.id.list_view)).getCount() == 9
                && "Pardo 篮球鞋".equals(products(list(homePage(main, 3), R.id.list_view)).getItems().get(0).getName()));
        assertEquals(1, homePage(main, 3).sortOrder);
    }

    @Test
    public void aFailedLoadOffersARetryThatLoadsTheList() throws Exception {
        // With the server down, the first load fails and the page shows its empty state with the
        // retry button.
        server.stop();
        final MainActivity main = start(MainActivity.class, main());
        waitFor(() -> homePage(main, 0) != null && homePage(main, 0).getView() != null
                && homePage(main, 0).getView().findViewById(R.id.empty_state).getVisibility() == View.VISIBLE
                && homePage(main, 0).getView().findViewById(R.id.empty_state_retry).getVisibility() == View.VISIBLE);
        View state = homePage(main, 0).getView();
        assertEquals(context.getString(R.string.oldest_list_error),
                ((TextView) state.findViewById(R.id.empty_state_text)).getText().toString());

        // The field is reassigned so that later uses of server refer to the running instance.
        server = StubServer.start();
        state.findViewById(R.id.empty_state_retry).performClick();
        waitFor(() -> products(list(homePage(main, 0), R.id.list_view)).getCount() == 9);
        // state is the page's root view, so the same empty-state view is checked after the retry.
        assertEquals(View.GONE, state.findViewById(R.id.empty_state).getVisibility());
    }

    @Test
    public void aThemeJumpListsTheThemesGoodsInItsStyle() throws Exception {
        // Jump type 0 with sub type 1 routes MainActivity to the theme fragment for theme t1.
        Intent intent = main().putExtra("comeFromKEY", "push").putExtra("main_jump_type", 0)
                .putExtra("main_jump_sub_type", 1).putExtra("theme_id", "t1").putExtra("theme_title", "夏日清凉");
        final MainActivity main = start(MainActivity.class, intent);
        waitFor(() -> {
            android.support.v4.app.Fragment theme = main.getSupportFragmentManager().findFragmentByTag("tag_theme_fragment");
            // Waits for the three goods themselves, since the adapter's getCount is the number of
            // rows, not goods.
            return theme != null && theme.getView() != null
                    && list(theme, R.id.list_view).getAdapter() != null
                    && products(list(theme, R.id.list_view)).getItems().size() == 3;
        });
        ThemeFragment theme = (ThemeFragment) main.getSupportFragmentManager().findFragmentByTag("tag_theme_fragment");
        ListView list = list(theme, R.id.list_view);
        // showType 2: two goods a row, a tap on one opens it
        assertTrue(products(list) instanceof GridProductAdapter);
        // Three goods at two per row gives two rows, the second half empty.
        assertEquals(2, products(list).getCount());
        View row = products(list).getView(0, null, list);
        // The right cell of the first row is the second good, 1002.
        row.findViewById(R.id.grid_cell_right).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals("com.braravik.brand5.BabyDetailActivity", detail.getComponent().getClassName());
        assertEquals("1002", detail.getStringExtra("goodId"));
    }

    @Test
    public void favouritesDeleteTheCheckedOnesAndTheSoldOutOnes() throws Exception {
        final List<Object> added = new ArrayList<Object>();
        // Records each FavoriteAddRequest answer so the test can wait until all three favourites
        // exist before opening the list.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                added.add(msg.obj);
            }
        };
        for (String id : new String[] {"1001", "1005", "1006"}) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("id", id);
            // The message's what is 100; only its arrival counts here, since the handler ignores
            // what.
            new FavoriteAddRequest(context, params, handler.obtainMessage(100)).execute();
        }
        waitFor(() -> added.size() == 3);

        // Jump type 1 makes MainActivity open the favourites fragment under the default tag.
        Intent intent = main().putExtra("comeFromKEY", "push").putExtra("main_jump_type", 1);
        final MainActivity main = start(MainActivity.class, intent);
        final FavoriteFragment favorites = (FavoriteFragment) main.getSupportFragmentManager()
                .findFragmentByTag("tag_default_fragment");
        waitFor(() -> favorites.adapter != null && favorites.adapter.getCount() == 3);
        TextView titleText = (TextView) main.findViewById(R.id.titleText);

        // The action button toggles edit mode; in edit mode it deletes the checked rows.
        main.getActionButton().performClick();
        assertTrue(favorites.editMode);
        assertEquals("删除", main.getActionButton().getText().toString());
        ListView list = list(favorites, R.id.fav_list);
        // Tapping a row in edit mode checks it, and the title shows how many are checked.
        favorites.adapter.getView(0, null, list).performClick();
        assertEquals("已选择1件商品", titleText.getText().toString());

        // Deletes the checked 1001, leaving 1005 and 1006, and leaves edit mode.
        main.getActionButton().performClick();
        waitFor(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(favorites.editMode);
        assertEquals(2, favorites.adapter.getCount());
        assertEquals("1005", favorites.adapter.getItems().get(0).getId());
        assertEquals("收藏", titleText.getText().toString());
        assertEquals("编辑", main.getActionButton().getText().toString());

        // one of them is sold out (no stock): the menu's "delete the sold out" asks, then cancels it
        assertTrue(main.isFavoriteSelecting());
        // Opens the confirm dialog; the positive button removes the sold-out 1005, leaving 1006
        // alone.
        main.refreshFavorites();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "卖光的商品已全部删除".equals(ShadowToast.getTextOfLatestToast())
                && favorites.adapter.getCount() == 1);
        assertEquals("1006", favorites.adapter.getItems().get(0).getId());
        assertFalse(main.isFavoriteSelecting());
    }

    @Test
    public void searchResultsAndSuggestionsWithTheirHistory() throws Exception {
        // ACTION_SEARCH with a query sends SearchResultActivity straight to its result tabs; the
        // first tab holds the four Pardo goods.
        Intent search = new Intent(Intent.ACTION_SEARCH).setClass(context, SearchResultActivity.class)
                .putExtra(SearchManager.QUERY, "Pardo");
        final SearchResultActivity result = start(SearchResultActivity.class, search);
        waitFor(() -> {
            SearchTabFragment tabs = (SearchTabFragment) result.getSupportFragmentManager()
                    .findFragmentByTag("tag_fragment_search_result_fragment");
            return tabs != null && tabs.getFragment(0) != null && tabs.getFragment(0).getView() != null
                    && products(list(tabs.getFragment(0), R.id.list_view)).getCount() == 4;
        });

        // Started with no query, the activity shows the input box and the suggestion fragment.
        final SearchResultActivity input = start(SearchResultActivity.class,
                new Intent(context, SearchResultActivity.class));
        ((EditText) input.findViewById(R.id.search_input)).setText("Lumio");
        final SearchSuggestionFragment suggestions = (SearchSuggestionFragment) input.getSupportFragmentManager()
                .findFragmentByTag("tag_fragment_search_suggestion_fragment");
        // Three suggestions match "Lumio", and the first is the dress from the home list.
        waitFor(() -> suggestions.suggestionAdapter.getItems().size() == 3);
        assertEquals("Lumio 碎花连衣裙", ((SuggestionItem) suggestions.suggestionAdapter.getItem(0)).name);

        // an empty box lists the earlier search, then the row that clears the history
        ((EditText) input.findViewById(R.id.search_input)).setText("");
        // An empty box shows the search history: one entry, from the Pardo search made above.
        waitFor(() -> suggestions.suggestionAdapter.getItems().size() == 1);
        assertEquals("history", suggestions.suggestionAdapter.getItems().get(0).type);
        ListView list = list(suggestions, R.id.list_view);
        // getCount is one more than the history items, because the last row clears the history.
        assertEquals(2, suggestions.suggestionAdapter.getCount());
        // Tapping that last row empties the history.
        suggestions.suggestionAdapter.getView(1, null, list).performClick();
        assertEquals(0, suggestions.suggestionAdapter.getItems().size());
        ((EditText) input.findViewById(R.id.search_input)).setText("Pardo");
        // With the history cleared, all four Pardo suggestions are normal ones.
        waitFor(() -> suggestions.suggestionAdapter.getItems().size() == 4);
        for (SuggestionItem item : suggestions.suggestionAdapter.getItems()) {
            assertEquals("normal", item.type);
        }
    }
}
