/*
 * Drives the secondary list screens under Robolectric against the stub server inherited from
 * AppTestSupport. Each test starts an activity with the extras it reads, waits for its adapter to
 * fill, then reads item names or row types from the adapter and compares them with the stub data.
 * setUp resets stored users before every test. inner() unwraps the HeaderFooterAdapter some lists
 * install, so counts and items come from the list's own adapter. The theme tests also reach into
 * the presenter: they load the next theme, book a sale reminder whose alarm is read back from the
 * shadow AlarmManager, and swap the stub server's theme handler for a slow one.
 */
package com.braravik.brand5.ui.activity;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.braravik.brand5.AppTestSupport;
import com.braravik.brand5.R;
import com.braravik.brand5.app.TestBrand5Application;
import com.braravik.brand5.bean.BigCoverThemeItem;
import com.braravik.brand5.bean.Product;
import com.braravik.brand5.bean.Shop;
import com.braravik.brand5.ui.adapter.BigCoverAdapter;
import com.braravik.brand5.ui.adapter.NearByShopAdapter;
import com.braravik.brand5.ui.adapter.ProductAdapter;
import com.braravik.brand5.ui.adapter.ScareBuyingEntry;
import com.braravik.brand5.ui.adapter.SeckillAdapter;
import com.braravik.brand5.ui.adapter.SeckillViewHolder;
import com.braravik.brand5.ui.fragment.GridProductListFragment;
import com.braravik.brand5.ui.presenter.ProductListFragment2;
import com.jalnelix.ui.headerfooter.HeaderFooterAdapter;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The other lists the jump executors and the home feed open: the big-cover theme, the theme with its
 * earlier and later ones, the flash sales, the nearby shops and a brand's products.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBrand5Application.class)
public class MoreListScreensTest extends AppTestSupport {

    /**
     * Application context, fetched again in setUp for each test.
     */
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Resets users through AppTestSupport, so user state from one test cannot leak into the
        // next.
        resetUsers(context);
    }

    /** The list's own adapter, inside the header/footer wrapper the list puts around it. */
    private static RecyclerView.Adapter inner(RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // Reads the wrapped adapter through its private wrappedAdapter field by reflection. Any
        // adapter that is not a HeaderFooterAdapter is returned unchanged, and that includes null
        // while the list has no adapter yet.
        return adapter instanceof HeaderFooterAdapter
                ? (RecyclerView.Adapter) ReflectionHelpers.getField(adapter, "wrappedAdapter") : adapter;
    }

    @Test
    public void theCoverThemeListsItsProducts() throws Exception {
        // The stub server's theme t3 is expected to hold exactly two products, in the order
        // checked below.
        Intent intent = new Intent(context, CoverThemeActivity.class).putExtra("subjectId", "t3").putExtra("subjectName", "零食节");
        final CoverThemeActivity activity = start(CoverThemeActivity.class, intent);
        final BigCoverAdapter adapter = activity.getPresenter().getProductAdapter();
        waitFor(() -> adapter.getItemCount() == 2);
        List<String> names = new ArrayList<>();
        // Names are collected in adapter order, so the assert checks the order as well as the
        // content.
        for (BigCoverThemeItem item : adapter.getItems()) {
            names.add(item.name);
        }
        assertEquals(Arrays.asList("Crunchy 坚果礼盒", "Crunchy 牛肉干"), names);
    }

    /**
     * Product names in row order. Rows whose item carries no product are skipped, so non-product
     * rows add no nulls to the list.
     */
    private static List<String> names(SeckillAdapter adapter) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItem(i).product != null) {
                names.add(adapter.getItem(i).product.name);
            }
        }
        return names;
    }

    @Test
    public void theHistoryThemeLoadsTheLaterThemeOnPullUp() throws Exception {
        Intent intent = new Intent(context, HistoryThemeActivity.class).putExtra("subjectId", "t1").putExtra("subjectName", "夏日清凉");
        final HistoryThemeActivity activity = start(HistoryThemeActivity.class, intent);
        // The presenter's adapter can be null before the first load answers, so it is checked
        // before it is counted.
        waitFor(() -> activity.getPresenter().getAdapter() != null && activity.getPresenter().getAdapter().getItemCount() > 0);
        assertEquals(Arrays.asList("Lumio 碎花连衣裙", "Lumio 纯色长裙", "Pardo 圆领T恤"), names(activity.getPresenter().getAdapter()));
        // t1 must report a further theme, or onLoadMore would have nothing to load.
        assertTrue(activity.getPresenter().isHasOlder());

        // Calls onLoadMore directly, as a pull-up at the end of the list would.
        activity.getPresenter().onLoadMore();
        waitFor(() -> names(activity.getPresenter().getAdapter()).contains("Pardo 跑步鞋"));
        // The list is replaced rather than appended to: only the next theme's three products
        // remain, and the title switches to that theme's name.
        assertEquals(Arrays.asList("Pardo 跑步鞋", "Pardo 篮球鞋", "Pardo 圆领T恤"), names(activity.getPresenter().getAdapter()));
        assertEquals("运动装备", activity.getTitle().toString());
    }

    @Test
    public void aThemeProductsReminderOpensThatTheme() throws Exception {
        Intent intent = new Intent(context, HistoryThemeActivity.class).putExtra("subjectId", "t1").putExtra("subjectName", "夏日清凉");
        final HistoryThemeActivity activity = start(HistoryThemeActivity.class, intent);
        waitFor(() -> activity.getPresenter().getAdapter() != null && activity.getPresenter().getAdapter().getItemCount() > 0);
        SeckillAdapter adapter = activity.getPresenter().getAdapter();
        // the theme's first product goes on sale in an hour
        Product product = adapter.getItem(0).product;
        // Sale status 3 plus a start time 3,600,000 ms ahead puts the row in the state in which it
        // offers a reminder.
        product.saleStatus = 3;
        product.startTime = System.currentTimeMillis() + 3600000;
        // The row is created and bound by hand, outside the RecyclerView, so the click below
        // reaches this product's alarm button without any layout pass.
        SeckillViewHolder row = adapter.createHolder((ViewGroup) activity.findViewById(R.id.list_view), adapter.getItemViewType(0));
        adapter.bindItem(row, 0);
        row.alarmButton.performClick();

        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        String url = null;
        // Scans every scheduled alarm for the local-push broadcast and reads the url from its
        // push_data_string JSON. If several match, the last one wins; if none match, url stays
        // null and the assert fails.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            Intent push = shadowOf(alarm.operation).getSavedIntent();
            if ("com.braravik.brand5.action.LOCAL_PUSH".equals(push.getAction())) {
                url = new JSONObject(push.getStringExtra("push_data_string")).getString("url");
            }
        }
        // The url carries theme t1 and its title, so the reminder leads back to the theme rather
        // than only to the product.
        assertEquals("demoapp://?type=201&id=t1&subId=0&title=夏日清凉", url);
    }

    @Test
    public void aThemeAnsweredAfterTheNextLoadDoesNotReplaceIt() throws Exception {
        Intent intent = new Intent(context, HistoryThemeActivity.class).putExtra("subjectId", "t1").putExtra("subjectName", "夏日清凉");
        final HistoryThemeActivity activity = start(HistoryThemeActivity.class, intent);
        waitFor(() -> activity.getPresenter().getAdapter() != null && activity.getPresenter().getAdapter().getItemCount() > 0);
        // the server answers the later theme t2 slowly
        String route = "deals.shop-platform.example/deals/listPageableThemeItems.do";
        // Keeps the stub server's existing handler for this route, taken from its private routes
        // map, so the wrapper below can delegate to it.
        final StubServer.Handler themes = ReflectionHelpers.<Map<String, StubServer.Handler>>getField(server, "routes").get(route);
        final boolean[] t2Answered = new boolean[1];
        // Re-registers the route with a wrapper that delays only t2 requests by 1.5 s and flags
        // when each one finishes. All other requests pass straight through.
        server.on("deals.shop-platform.example", "/deals/listPageableThemeItems.do", req -> {
            if ("t2".equals(req.param("themeId"))) {
                Thread.sleep(1500);
                t2Answered[0] = true;
            }
            return themes.handle(req);
        });

        // Asks for t2, then asks for page 1 of t1 again before t2 answers. The later request is
        // the one whose result must stay.
        activity.getPresenter().onLoadMore(); // t2
        activity.getPresenter().loadTheme("t1", 1); // t1 again, before t2 answers
        waitFor(() -> t2Answered[0]);
        // The half-second sleep and the always-true wait give the late t2 answer room to be
        // applied before the asserts look at the list.
        Thread.sleep(500);
        waitFor(() -> true);
        // t1's three products and its title remain, so the late t2 reply did not replace them.
        assertEquals(Arrays.asList("Lumio 碎花连衣裙", "Lumio 纯色长裙", "Pardo 圆领T恤"), names(activity.getPresenter().getAdapter()));
        assertEquals("夏日清凉", activity.getTitle().toString());
    }

    @Test
    public void theFlashSaleListsItsTimeSlots() throws Exception {
        Intent intent = new Intent(context, ScareBuyingActivity.class).putExtra("scarebuy_title", "限时抢").putExtra("scarebuy_channel", "c1");
        final ScareBuyingActivity activity = start(ScareBuyingActivity.class, intent);
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.list_view);
        // Counting goes through inner(), so any header or footer rows of the wrapper are not
        // included.
        waitFor(() -> list.getAdapter() != null && inner(list).getItemCount() > 0);
        int headers = 0;
        for (int i = 0; i < inner(list).getItemCount(); i++) {
            // Entries of type 1 are counted as time-slot headers; channel c1 in the stub is
            // expected to yield two of them.
            if (((ScareBuyingEntry) ((com.braravik.brand5.ui.adapter.ScareBuyingAdapter) inner(list)).getItem(i)).type == 1) {
                headers++;
            }
        }
        assertEquals(2, headers);
    }

    @Test
    public void theNearbyPageListsTheShops() throws Exception {
        // Built straight from Robolectric with no intent, since this page is not given any extras.
        final NearByJalnelixActivity activity = Robolectric.buildActivity(NearByJalnelixActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.nearby_jalnelix_listview);
        waitFor(() -> list.getAdapter() != null && inner(list).getItemCount() == 3);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            names.add(((Shop) ((NearByShopAdapter) inner(list)).getItem(i)).name);
        }
        // containsAll ignores order, so the test passes whatever order the three shops arrive in.
        assertTrue(names.containsAll(Arrays.asList("花间小铺", "步履运动", "好味道零食")));
    }

    @Test
    public void aBrandListsItsProducts() throws Exception {
        Intent intent = new Intent(context, BrandProductListActivity.class).putExtra("title", "Pardo").putExtra("brandId", "b2");
        final BrandProductListActivity activity = start(BrandProductListActivity.class, intent);
        // The activity's first fragment is expected to be the grid list, whose presenter owns the
        // product adapter.
        final GridProductListFragment fragment = (GridProductListFragment) activity.getSupportFragmentManager().getFragments().get(0);
        final ProductAdapter adapter = ((ProductListFragment2) fragment.getPresenter()).getAdapter();
        waitFor(() -> adapter.getItemCount() == 3);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            names.add(((Product) adapter.getItem(i)).name);
        }
        // Brand b2's three products, in the order the server lists them.
        assertEquals(Arrays.asList("Pardo 圆领T恤", "Pardo 跑步鞋", "Pardo 篮球鞋"), names);
    }
}
