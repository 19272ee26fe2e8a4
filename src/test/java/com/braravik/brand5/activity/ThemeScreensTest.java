/*
 * Starts the QR receipt list, the scanned-order screen, the theme page and the sub-theme page
 * under Robolectric as a logged-in user. Each test checks what a screen shows once its server
 * reply arrives, and what it launches or returns when tapped. One test chains two screens:
 * confirming a scanned order changes the server's state, so the receipt list opened next comes
 * back empty. The names helper reads product names in order from a ProductListFragment's presenter
 * adapter.
 */
package com.braravik.brand5.activity;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.braravik.brand5.AppTestSupport;
import com.braravik.brand5.R;
import com.braravik.brand5.bean.QrOrderInfoResult.ResultEntity.OrdersEntity;
import com.braravik.brand5.ui.adapter.ProductItem;
import com.braravik.brand5.ui.fragment.ProductListFragment;
import com.braravik.brand5.view.LoadingInfoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older version's theme pages and QR order pages (activity/*): a theme's products, a sub-theme's
 * tabs and their products, the user's QR receipts and a scanned order, with data from the stub server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.braravik.brand5.app.TestBrand5Application.class)
public class ThemeScreensTest extends AppTestSupport {

    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Each test begins with a logged-in user stored for the application Context; the receipt
        // and order screens are opened as that user.
        storeLoggedInUser(context);
    }

    @Test
    public void theQrReceiptsListTheUsersOrdersAndOpenOne() throws Exception {
        final OrderQrCodeListActivity list = start(OrderQrCodeListActivity.class,
                new Intent(context, OrderQrCodeListActivity.class));
        final ListView orders = (ListView) list.findViewById(R.id.my_order_qrcode_listview);
        // the list's first row is its pull header
        waitFor(() -> orders.getAdapter().getCount() == orders.getHeaderViewsCount() + 1
                + orders.getFooterViewsCount());
        // With one order present, the empty layout stays hidden.
        assertEquals(View.GONE, list.findViewById(R.id.myorder_empty_layout).getVisibility());

        // Position 1 is the first order, just past the pull header at position 0.
        orders.performItemClick(null, 1, 1);
        Intent show = shadowOf(list).getNextStartedActivity();
        assertEquals(com.braravik.brand5.ui.activity.OrderQrCodeActivity.class.getName(),
                show.getComponent().getClassName());
        // The receipt Intent carries the order's QR string and an amount of 3 from the server
        // reply.
        assertEquals("QR-9001", show.getStringExtra("qrcode"));
        assertEquals(3, show.getIntExtra("amount", 0));
    }

    @Test
    public void aScannedOrderShowsItsProductsAndIsConfirmed() throws Exception {
        // Builds the scanned order by hand: two lines with counts "1" and "2". They are wrapped in
        // a Bundle under the keys prduct_datas, shop_id and order_id, and the Bundle goes into the
        // Intent as order_data.
        ArrayList<OrdersEntity> lines = new ArrayList<>();
        OrdersEntity first = new OrdersEntity();
        first.name = "T恤";
        first.count = "1";
        OrdersEntity second = new OrdersEntity();
        second.name = "杯子";
        second.count = "2";
        lines.add(first);
        lines.add(second);
        Bundle order = new Bundle();
        order.putParcelableArrayList("prduct_datas", lines);
        order.putString("shop_id", "s1");
        order.putString("order_id", "9001");
        final ProductQrCodeScanListActivity scan = start(ProductQrCodeScanListActivity.class,
                new Intent(context, ProductQrCodeScanListActivity.class).putExtra("order_data", order));
        // The total adds the string counts as numbers: 1 + 2 = 3 items.
        assertEquals("共3件商品",
                ((TextView) scan.findViewById(R.id.product_qrcode_membership_total)).getText().toString());
        ListView products = (ListView) scan.findViewById(R.id.product_qrcode_vip_listview);
        // Subtracting header and footer views from the adapter count leaves the two order lines.
        assertEquals(2, products.getAdapter().getCount() - products.getHeaderViewsCount()
                - products.getFooterViewsCount());

        // Confirming sends the order to the server. The activity finishes with RESULT_OK only
        // after the reply, hence the wait.
        scan.findViewById(R.id.product_qrcode_membership_confirm).performClick();
        waitFor(scan::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());

        // delivered now: the QR receipts are empty
        final OrderQrCodeListActivity list = start(OrderQrCodeListActivity.class,
                new Intent(context, OrderQrCodeListActivity.class));
        // The wait ends only when the reloaded list turns its empty layout visible.
        waitFor(() -> list.findViewById(R.id.myorder_empty_layout).getVisibility() == View.VISIBLE);
    }

    /**
     * Walks the presenter's adapter in order and casts each item to ProductItem. The fragment's
     * presenter must already exist, so callers use this only after the fragment is attached.
     */
    private static List<String> names(ProductListFragment fragment) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < fragment.getPresenter().getAdapter().getItemCount(); i++) {
            names.add(((ProductItem) fragment.getPresenter().getAdapter().getItem(i)).product.name);
        }
        return names;
    }

    @Test
    public void aThemeListsItsProductsWithItsCountdown() throws Exception {
        final ThemeActivity theme = start(ThemeActivity.class, new Intent(context, ThemeActivity.class)
                .putExtra("subjectId", "t3").putExtra("subjectName", "零食节"));
        // The title comes from subjectName and sits in the action bar's custom view.
        assertEquals("零食节", ((TextView) theme.getSupportActionBar().getCustomView()
                .findViewById(R.id.id_text_actionbar_title)).getText().toString());
        final ProductListFragment list = (ProductListFragment) theme.getSupportFragmentManager()
                .findFragmentById(R.id.product_list_layout);
        // Waits for the two products of theme t3, then checks their exact order.
        waitFor(() -> list.getPresenter().getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("Crunchy 坚果礼盒", "Crunchy 牛肉干"), names(list));
        // the theme ends after the server's time: the countdown ticks
        final TextView countdown = (TextView) theme.findViewById(R.id.text_time_countdown);
        // Only the prefix is checked, because the remaining time in the text changes with every
        // tick.
        waitFor(() -> countdown.getText().toString().startsWith("距离结束还有 "));
        assertEquals(View.VISIBLE, theme.findViewById(R.id.theme_countdown_layout).getVisibility());

        // sharing offers the share dialog; "copy link" copies the reply's share link, tagged with the theme
        theme.onMenuItemSharePressed(null);
        assertTrue(ShadowDialog.getLatestDialog() instanceof com.qualator.share.view.ShareDialog);
        // The copied link keeps the themeId query and appends fr built from the theme id: t3 gives
        // fr=theme_t3.
        theme.onShareSelected(7);
        ClipboardManager clipboard = (ClipboardManager) theme.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://h5.shop.example/theme_detail?themeId=t3&fr=theme_t3",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void aThemePageNeedsItsIds() {
        // Without subjectId the theme page finishes itself during start.
        assertTrue(start(ThemeActivity.class, new Intent(context, ThemeActivity.class)
                .putExtra("subjectName", "零食节")).isFinishing());
        // a sub-theme page needs its theme type
        assertTrue(start(SubThemeActivity.class, new Intent(context, SubThemeActivity.class)
                .putExtra("subjectId", "t1")).isFinishing());
    }

    @Test
    public void aSubThemeShowsItsTabsAndEachTabsProducts() throws Exception {
        final SubThemeActivity page = start(SubThemeActivity.class, new Intent(context, SubThemeActivity.class)
                .putExtra("subjectId", "t1").putExtra("themeType", "1").putExtra("subjectName", "夏日清凉"));
        final ViewPager pager = (ViewPager) page.findViewById(R.id.theme_viewpager);
        // The pager's adapter is set only after the sub-theme list arrives, so it is null until
        // then.
        waitFor(() -> pager.getAdapter() != null);
        // Two tabs come back, and their titles come from the reply.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("运动装备", pager.getAdapter().getPageTitle(1));
        assertEquals(View.VISIBLE, page.findViewById(R.id.tabpage_indicator_theme).getVisibility());
        // the chosen sub-theme's page is the current one
        assertEquals(0, pager.getCurrentItem());
        // The fragment for tab 0 is read back from the ThemePagerAdapter so its presenter's list
        // can be awaited.
        final ProductListFragment summer = (ProductListFragment) ((SubThemeActivity.ThemePagerAdapter)
                pager.getAdapter()).getItem(0);
        waitFor(() -> summer.getPresenter().getAdapter().getItemCount() == 3);
        assertEquals(Arrays.asList("Lumio 碎花连衣裙", "Lumio 纯色长裙", "Pardo 圆领T恤"), names(summer));
        final TextView countdown = (TextView) page.findViewById(R.id.text_time_countdown);
        // The countdown only needs to show some text here.
        waitFor(() -> countdown.getText().length() > 0);

        // Moving to tab 1 loads that tab's products and updates currentPosition.
        pager.setCurrentItem(1);
        final ProductListFragment sports = (ProductListFragment) ((SubThemeActivity.ThemePagerAdapter)
                pager.getAdapter()).getItem(1);
        waitFor(() -> sports.getPresenter().getAdapter().getItemCount() == 3);
        // Each tab lists its own three products; "Pardo 圆领T恤" appears in both.
        assertEquals(Arrays.asList("Pardo 跑步鞋", "Pardo 篮球鞋", "Pardo 圆领T恤"), names(sports));
        assertEquals(1, page.currentPosition);
    }

    @Test
    public void aSubThemeTheServerLacksShowsTheErrorAndRetriesOnATap() throws Exception {
        // Theme t9 makes the load fail, so the page shows its error message instead of finishing.
        final SubThemeActivity page = start(SubThemeActivity.class, new Intent(context, SubThemeActivity.class)
                .putExtra("subjectId", "t9").putExtra("themeType", "1"));
        final LoadingInfoView loading = (LoadingInfoView) page.findViewById(R.id.loading_info_product_list);
        final TextView message = (TextView) loading.findViewById(R.id.error_tips_text);
        waitFor(() -> message.isShown());
        assertEquals(context.getString(R.string.product_load_error), message.getText().toString());
        assertFalse(page.isFinishing());
        // after a failure a tap loads again
        loading.performClick();
        // The tap restarts loading at once, which shows the spinner; the same failure then brings
        // the message back.
        assertEquals(View.VISIBLE, loading.findViewById(R.id.loadingView).getVisibility());
        waitFor(() -> message.isShown());
    }
}
