/*
 * Drives the splash screen and MainActivity under Robolectric. It checks the layout per channel,
 * the timed move from splash to guide or main screen, and how the sliding menu, filter panel and
 * main tabs change the products listed. setUp resets static state so every test starts with the
 * first-start flag set and no channel picked. The shown helpers read product names back out of
 * whichever list page is current, and startMain waits for the unfiltered nine-product page before
 * a test acts. Timers are advanced with ShadowLooper rather than real waiting, so each visibility
 * check lands on a known point of the main looper's clock.
 */
package com.braravik.brand5;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.braravik.brand5.adapter.ProductAdapter;
import com.braravik.brand5.fragment.FavoriteFragment;
import com.braravik.brand5.fragment.SettingFragment;
import com.braravik.brand5.model.Product;
import com.braravik.brand5.util.ChannelSelection;
import com.braravik.brand5.util.PrefUtils;
import com.braravik.brand5.utils.AppUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The oldest version's entry and home screens: the splash (channel layout, 3 s auto-skip, the
 * guide on a first run) leading to MainActivity, whose sliding channel menu, filter panel and
 * main tabs drive the product list the local server answers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.braravik.brand5.app.TestBrand5Application.class)
public class TopMainTest extends AppTestSupport {

    /**
     * Application context from Robolectric, used to build intents and to reach the package
     * manager's meta-data.
     */
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Both bFristStart and the ChannelSelection state are static and outlive one activity.
        // Without resetting them here, a category picked in an earlier test would change which
        // list the next MainActivity loads.
        BaseActivity.bFristStart = true;
        ChannelSelection.reset();
    }

    /** The products the list of the main tab's current page shows. */
    private static List<String> shown(MainActivity main) {
        // Hands the page the tab strip reports as current to the Fragment overload. It throws if
        // searchTabFragment is still null, which is why startMain's wait checks that field before
        // calling this.
        return shown(main.searchTabFragment.getTabStrip().getCurrentFragment());
    }

    /** The products a list page (PromotionFragment, ThemeFragment) shows. */
    private static List<String> shown(Fragment page) {
        List<String> names = new ArrayList<String>();
        // Gives an empty list instead of throwing while the page or its view does not exist yet,
        // so a wait condition can call this from the start.
        if (page == null || page.getView() == null) {
            return names;
        }
        ListAdapter adapter = ((ListView) page.getView().findViewById(R.id.list_view)).getAdapter();
        // A list with header or footer views wraps its adapter in HeaderViewListAdapter; the
        // products are in the wrapped adapter.
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        // A list that has had no data yet has no adapter at all.
        if (adapter == null) {
            return names;
        }
        // The cast assumes a ProductAdapter; a page backed by any other adapter type throws
        // ClassCastException here.
        for (Product p : ((ProductAdapter) adapter).getItems()) {
            names.add(p.getName());
        }
        return names;
    }

    /**
     * Starts MainActivity the way the splash does, with refer=splash, and setup() takes it through
     * create, start and resume. It then waits until the current tab page shows nine products, the
     * unfiltered list; tests that count products after a filter compare against this baseline.
     */
    private MainActivity startMain() throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(context, MainActivity.class).putExtra("refer", "splash")).setup().get();
        waitFor(() -> main.searchTabFragment != null && shown(main).size() == 9);
        return main;
    }

    @Test
    public void splashLaysOutForItsChannelAndGoesOnThroughTheGuideOnce() throws Exception {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        // the default channel: the picture area is square, no bottom icon strip
        assertEquals(AppUtil.getScreenWidth(),
                splash.findViewById(R.id.content_main_layout_5_1).getLayoutParams().height);
        // The default channel shows no bottom icon strip, so the picture area alone fills the
        // screen width.
        assertEquals(View.GONE, splash.findViewById(R.id.content_main_icon_layout_5_1).getVisibility());

        // Two seconds in, the 3 s timer has not fired, so the guide is still hidden. The next
        // one-second idle crosses the 3 s mark.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(View.GONE, splash.findViewById(R.id.guide_fragment_container).getVisibility());
        // 3 s on, a first run shows the guide instead of leaving
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.guide_fragment_container).getVisibility());
        // On a first run the timer shows the guide in place of starting MainActivity, so nothing
        // has been started yet.
        assertNull(shadowOf(splash).getNextStartedActivity());
        View enter = splash.findViewById(R.id.btn_next);
        assertEquals(View.VISIBLE, enter.getVisibility());
        enter.performClick();
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Tapping enter starts MainActivity, finishes the splash and stores hasShowGuidView_340 as
        // true. That stored flag is what lets the second splash below skip the guide.
        assertTrue(splash.isFinishing());
        assertTrue(PrefUtils.getBoolean("hasShowGuidView_340", false));
        // leaving the splash takes the guide's pages down without a crash
        controller.pause().stop().destroy();
        assertTrue(splash.isDestroyed());

        // the guide was seen: the next splash goes straight on after 3 s
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // With the flag stored, three seconds of idle are enough for this splash to start
        // MainActivity, and its guide container never becomes visible.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.GONE, again.findViewById(R.id.guide_fragment_container).getVisibility());
    }

    @Test
    public void aChannelPickedInTheSlidingMenuReloadsTheList() throws Exception {
        final MainActivity main = startMain();
        // The title reads the "all" entry because setUp cleared the channel selection.
        assertEquals("全部", ((TextView) main.findViewById(R.id.titleText)).getText().toString());
        assertFalse(main.findViewById(R.id.tab_home).isShown()); // the ui main screen's tab bar
        // the server's categories fill the menu: "全部" then the categories, ids 30000 + i
        waitFor(() -> main.controlView.findViewById(30001) != null);
        // The menu button opens the sliding menu; picking an entry is what closes it again.
        main.findViewById(R.id.menuButton).performClick();
        assertTrue(main.getSlidingMenu().isMenuShowing());

        // Entry 30001 is the first category after the "all" entry. Clicking it closes the menu,
        // stores the category in ChannelSelection and marks the entry selected. The list then
        // reloads with only that category's three products, and the title takes the category's
        // name.
        main.controlView.findViewById(30001).performClick();
        assertFalse(main.getSlidingMenu().isMenuShowing());
        assertEquals("连衣裙", ChannelSelection.getCurrentCategory().name);
        assertTrue(main.controlView.findViewById(30001).isSelected());
        // The reload answers asynchronously, so the test waits for the new count before checking
        // names.
        waitFor(() -> shown(main).size() == 3);
        assertTrue(shown(main).containsAll(Arrays.asList("Lumio 碎花连衣裙", "Lumio 纯色长裙", "Lumio 亚麻衬衫裙")));
        assertEquals("连衣裙", ((TextView) main.findViewById(R.id.titleText)).getText().toString());
    }

    @Test
    public void theFilterPanelNarrowsTheListToAPlatform() throws Exception {
        final MainActivity main = startMain();
        // the first page brings the panel's data: "全部" and the three platforms
        waitFor(() -> main.getFilterData().items.size() == 4);
        // the float button comes back once the screen was left alone for a second
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The float button and the filter panel are shown one at a time: opening the panel hides
        // the button.
        assertEquals(View.VISIBLE, main.floatButton.getVisibility());
        main.floatButton.performClick();
        assertEquals(View.VISIBLE, main.filterView.getVisibility());
        assertEquals(View.GONE, main.floatButton.getVisibility());

        // 淘宝 (item 2) replaces "全部"; confirming closes the panel and loads the list again
        View taobao = main.filterView.findViewById(20002);
        taobao.performClick();
        // The selection is single: selecting item 2 clears item 0.
        assertTrue(taobao.findViewById(R.id.select_state).isSelected());
        assertFalse(main.filterView.findViewById(20000).findViewById(R.id.select_state).isSelected());
        // Confirming sets the panel to INVISIBLE, not GONE, and keeps item 2 selected in the
        // filter data. The list reloads with only the five products of that platform.
        main.filterView.findViewById(R.id.confirm_img).performClick();
        assertEquals(View.INVISIBLE, main.filterView.getVisibility());
        assertTrue(main.getFilterData().items.get(2).selected);
        waitFor(() -> shown(main).size() == 5);
        assertTrue(shown(main).containsAll(Arrays.asList(
                "Pardo 圆领T恤", "Pardo 跑步鞋", "Pardo 篮球鞋", "Sonet 头戴耳机", "Pardo 速干短裤")));
    }

    @Test
    public void theMenuSwitchesTheMainTabs() throws Exception {
        final MainActivity main = startMain();
        View list = main.findViewById(R.id.promotionContentView);

        // The first fixed entry sets jumpType 1: the favourites container replaces the product
        // list. The looper is idled so the fragment transaction commits before findFragmentById is
        // called.
        main.controlView.findViewById(R.id.id_channel_first).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, main.getJumpType());
        assertEquals("收藏", ((TextView) main.findViewById(R.id.titleText)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.favorite_container).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.favorite_container) instanceof FavoriteFragment);
        assertTrue(main.controlView.findViewById(R.id.id_channel_first).isSelected());

        // The second entry sets jumpType 2 and shows settings. The favourites container is hidden
        // again, so only one container is visible at a time.
        main.controlView.findViewById(R.id.id_channel_second).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, main.getJumpType());
        assertEquals("设置", ((TextView) main.findViewById(R.id.titleText)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.setting_container).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.favorite_container).getVisibility());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.setting_container) instanceof SettingFragment);
        assertEquals(View.VISIBLE, main.findViewById(R.id.clean_cache).getVisibility());

        // a hot channel of themes shows the theme list in the main tab
        waitFor(() -> main.controlView.findViewById(20000) != null);
        // Entry 20000 sets jumpType 0 and brings the list area back. It shows themeFragment in
        // place of searchTabFragment and hides the search button.
        main.controlView.findViewById(20000).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, main.getJumpType());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertTrue(main.themeFragment.isVisible());
        assertFalse(main.searchTabFragment.isVisible());
        assertEquals(View.GONE, main.findViewById(R.id.searchButton).getVisibility());
        // 热门品牌 lists the brands' goods
        main.controlView.findViewById(20001).performClick();
        waitFor(() -> shown(main.getSupportFragmentManager()
                .findFragmentByTag("tag_trademark_fragment")).size() == 9);
        assertEquals("热门品牌", ((TextView) main.findViewById(R.id.titleText)).getText().toString());

        // a category brings the product list back
        main.controlView.findViewById(30000).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, main.getJumpType());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.setting_container).getVisibility());
        assertEquals(9, shown(main).size());
    }

    @Test
    public void backClosesThePanelAndTheMenuFirstThenWantsASecondPress() throws Exception {
        final MainActivity main = startMain();
        // Both events are built once and reused. As the checks below show, key down closes the
        // panel and counts exit presses, and key up closes the menu.
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        // The float button only appears after a second of idle, so the looper is idled before the
        // button is clicked.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        main.floatButton.performClick();
        // Back with the panel open is consumed: the panel is hidden and no exit press is counted.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, down));
        assertEquals(View.INVISIBLE, main.filterView.getVisibility());
        assertEquals(0, main.exitPressCount);

        main.findViewById(R.id.menuButton).performClick();
        // With the menu open, key down is consumed but the menu stays open; only the matching key
        // up closes it.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, down));
        assertTrue(main.getSlidingMenu().isMenuShowing());
        main.onKeyUp(KeyEvent.KEYCODE_BACK, up);
        assertFalse(main.getSlidingMenu().isMenuShowing());
        assertEquals(0, main.exitPressCount);

        // the first press only warns, and the warning lapses after 5 s
        main.onKeyDown(KeyEvent.KEYCODE_BACK, down);
        assertEquals(1, main.exitPressCount);
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // After five seconds the count drops back to 0, so a later press warns again instead of
        // exiting.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(0, main.exitPressCount);
    }

    @Test
    public void aChampionChannelGivesTheSplashItsBottomStrip() {
        // KD_CHANNEL goes into the package meta-data before the splash is built, because the
        // splash lays itself out from the channel during setup.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .applicationInfo.metaData.putString("KD_CHANNEL", "1113a");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The height left below the square picture is split two thirds for the image and one third
        // for the icon strip. For an 800×480 screen: rest = 320, image 320*2/3 = 213, strip 320/3
        // = 106, both by integer division.
        int rest = AppUtil.getScreenHeight() - AppUtil.getScreenWidth();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.content_main_icon_layout_5_1).getVisibility());
        assertEquals(rest * 2 / 3, splash.findViewById(R.id.content_main_img_layout_5_1).getLayoutParams().height);
        assertEquals(rest / 3, splash.findViewById(R.id.content_main_icon_layout_5_1).getLayoutParams().height);
        assertNotNull(((ImageView) splash.findViewById(R.id.content_main_img_layout_5_1_img)).getDrawable());
    }
}
