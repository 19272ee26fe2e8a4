/*
 * Drives the shop page and the two theme pages under Robolectric with intents that carry a shop or
 * subject id. Each test waits, through the inherited waitFor, until a fragment's presenter adapter
 * holds items, then reads the product names back in adapter order and compares them with fixed
 * lists. Two name helpers exist because the theme adapter holds ProductItem wrappers while the
 * shop adapter holds Product directly. setUp stores the application context and calls resetUsers
 * before every test.
 */
package com.braravik.brand5.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braravik.brand5.AppTestSupport;
import com.braravik.brand5.R;
import com.braravik.brand5.app.TestBrand5Application;
import com.braravik.brand5.bean.Product;
import com.braravik.brand5.ui.adapter.ProductItem;
import com.braravik.brand5.ui.fragment.ProductListFragment;
import com.braravik.brand5.ui.fragment.ShopProductListFragment;
import com.braravik.brand5.ui.fragment.ShopProductListTabFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shop page and the theme pages (as ShopDetailJumpExecutor, ThemeJumpExecutor and
 * SubThemeJumpExecutor start them) list the products the server gives them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBrand5Application.class)
public class ShopAndThemeScreensTest extends AppTestSupport {

    /**
     * The application context, used as the intent source by all three tests.
     */
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // resetUsers comes from AppTestSupport; running it in @Before gives every test the same
        // starting user state, whatever an earlier test left behind.
        resetUsers(context);
    }

    /** The names of the products a theme list holds. */
    private static List<String> themeNames(ProductListFragment fragment) {
        List<String> names = new ArrayList<>();
        // The adapter size is read on each pass, and every item is cast to ProductItem, so an
        // entry of any other type fails the test with a ClassCastException.
        RecyclerView.Adapter adapter = fragment.getPresenter().getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            names.add(((ProductItem) fragment.getPresenter().getAdapter().getItem(i)).product.name);
        }
        return names;
    }

    @Test
    public void theShopPageListsItsProductsOnceAlsoAfterAReturn() throws Exception {
        // The shop id travels in the "jump_key_shop_id" extra, and the expected names below belong
        // to shop "s1".
        Intent intent = new Intent(context, ShopDetailActivity.class).putExtra("jump_key_shop_id", "s1");
        // setup() runs create, start and resume, and the controller is kept so the same activity
        // can later be sent through pause, stop and restart.
        ActivityController<ShopDetailActivity> controller = Robolectric.buildActivity(ShopDetailActivity.class, intent).setup();
        final ShopDetailActivity activity = controller.get();
        // Fragments are attached after setup returns, so the test waits until one exists and then
        // treats the first as the tab host.
        waitFor(() -> !activity.getSupportFragmentManager().getFragments().isEmpty());
        final ShopProductListTabFragment tabs = (ShopProductListTabFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // The tab fragment adds its pages as child fragments, and index 0 is taken as the 全部 list.
        waitFor(() -> tabs.getChildFragmentManager().getFragments().size() > 0);
        final ShopProductListFragment all = (ShopProductListFragment) tabs.getChildFragmentManager().getFragments().get(0);
        waitFor(() -> all.getPresenter().getAdapter().getItemCount() > 0);
        List<String> each = Arrays.asList("Sonet 蓝牙耳机", "Lumio 纯色长裙", "Lumio 碎花连衣裙");
        assertEquals(each, shopNames(all));
        assertEquals("花间小铺", ((TextView) activity.findViewById(R.id.shop_title)).getText().toString());
        // the header shows the shop's flag, its two tags and its 微店 services, a shown one with its highlight icon
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ziying_flag).getVisibility());
        // The header's icon container must hold exactly two children, one per tag.
        assertEquals(2, ((ViewGroup) activity.findViewById(R.id.vshop_iconlist_container)).getChildCount());
        TextView service = (TextView) activity.findViewById(R.id.shop_service_2);
        assertEquals("七天退货", service.getText().toString());
        // Index 0 of getCompoundDrawables is the left drawable, and the shadow reports the
        // resource id it was created from.
        assertEquals(2130837761, shadowOf(service.getCompoundDrawables()[0]).getCreatedFromResId());
        // a tap on a service with a desc opens that desc and closes the one open before
        activity.findViewById(R.id.shop_service_layout_3).performClick();
        // Service 3 is opened first so that tapping service 2 proves two things: 2 opens and 3
        // closes.
        activity.findViewById(R.id.shop_service_layout_2).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.shop_service_details_3).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.shop_service_details_2).getVisibility());
        assertEquals("签收后七天内可无理由退货", ((TextView) activity.findViewById(R.id.shop_service_desc_2)).getText().toString());
        // the user leaves the page and comes back
        controller.pause().stop().restart().start().resume();
        // The count is already above zero if the old items were kept, so this wait alone settles
        // nothing; the extra looper turn in shopNames does.
        waitFor(() -> all.getPresenter().getAdapter().getItemCount() > 0);
        assertEquals(each, shopNames(all));
    }

    /** The names of the products the shop page's 全部 list holds, after the list has settled. */
    private static List<String> shopNames(ShopProductListFragment fragment) throws Exception {
        // The condition is true at once, so the call only idles the main looper a single time.
        waitFor(() -> true); // one more turn of the main looper: a load-more that is due comes in
        List<String> names = new ArrayList<>();
        for (int i = 0; i < fragment.getPresenter().getAdapter().getItemCount(); i++) {
            // Unlike themeNames, the shop adapter's items are cast straight to Product.
            names.add(((Product) fragment.getPresenter().getAdapter().getItem(i)).name);
        }
        return names;
    }

    @Test
    public void aThemeListsItsProducts() throws Exception {
        // subjectId picks the theme, and subjectName becomes the action bar title, as the next
        // assertion checks.
        Intent intent = new Intent(context, ThemeActivity.class).putExtra("subjectId", "t3").putExtra("subjectName", "零食节");
        final ThemeActivity activity = start(ThemeActivity.class, intent);
        assertEquals("零食节", ((TextView) activity.findViewById(R.id.brand5_actionbar_title_tv)).getText().toString());
        // The theme page holds a single fragment, so index 0 is its product list.
        final ProductListFragment fragment = (ProductListFragment) activity.getSupportFragmentManager().getFragments().get(0);
        waitFor(() -> fragment.getPresenter().getAdapter().getItemCount() > 0);
        assertEquals(Arrays.asList("Crunchy 坚果礼盒", "Crunchy 牛肉干"), themeNames(fragment));
        // the theme ends in the future: its countdown shows
        final TextView countdown = (TextView) activity.findViewById(R.id.tv_sub_theme_countdown);
        // The countdown text is filled some time after the page loads, so the test waits for it
        // before checking that its parent is visible.
        waitFor(() -> countdown.getText().length() > 0);
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.rl_count_down_parent).getVisibility());
    }

    @Test
    public void aSubThemeTabSwitchesTheList() throws Exception {
        // Subject "t1" has two sub-themes, which is why the pager is expected to reach a count of
        // 2.
        Intent intent = new Intent(context, SubThemeActivity.class).putExtra("subjectId", "t1").putExtra("subjectName", "夏日清凉");
        final SubThemeActivity activity = start(SubThemeActivity.class, intent);
        final ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_sub_theme);
        // The pager's adapter is null until the sub-theme list arrives, so it is checked for null
        // before its count is read.
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        // mFragments is keyed by tab position and is filled only when the pager creates that page.
        // The test waits for both the key and a full load of three items.
        waitFor(() -> activity.mFragments.containsKey(0)
                && ((ProductListFragment) activity.mFragments.get(0)).getPresenter().getAdapter().getItemCount() == 3);
        assertEquals(Arrays.asList("Lumio 碎花连衣裙", "Lumio 纯色长裙", "Pardo 圆领T恤"),
                themeNames((ProductListFragment) activity.mFragments.get(0)));

        // Selecting tab 1 makes the pager create that page. Its list shares only "Pardo 圆领T恤" with
        // tab 0, which shows that each tab loads its own list.
        pager.setCurrentItem(1);
        waitFor(() -> activity.mFragments.containsKey(1)
                && ((ProductListFragment) activity.mFragments.get(1)).getPresenter().getAdapter().getItemCount() == 3);
        assertEquals(Arrays.asList("Pardo 跑步鞋", "Pardo 篮球鞋", "Pardo 圆领T恤"),
                themeNames((ProductListFragment) activity.mFragments.get(1)));
    }
}
