/*
 * Robolectric tests for QR orders, run with a user whose session setUp stores after clearing the
 * user store. Each test follows a chain of activities: it takes the next started intent from the
 * previous activity's shadow and starts it itself, so the order travels from list to QR code, or
 * from scan to confirmation, in the intents' extras. The last test builds the confirmation intent
 * by hand and, after submitting, expects the QR receipts list to be empty.
 */
package com.braravik.brand5.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.braravik.brand5.AppTestSupport;
import com.braravik.brand5.R;
import com.braravik.brand5.app.Brand5Application;
import com.braravik.brand5.bean.QrOrderInfoResult;
import com.fenvolin.jsbridge.zxing.activity.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * QR orders: the user centre's "扫码订单" list, an order's QR code, and confirming a scanned order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.braravik.brand5.app.TestBrand5Application.class)
public class QrOrderScreensTest extends AppTestSupport {

    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        resetUsers(context);
        // Every screen here needs a logged-in user.
        storeLoggedInUser(context);
    }

    @Test
    public void anUndeliveredOrderShowsItsQrCode() throws Exception {
        UserActivity user = Robolectric.buildActivity(UserActivity.class).setup().get();
        // Called directly with a null view instead of through a click.
        user.jumpToQrCode(null);
        Intent listIntent = shadowOf(user).getNextStartedActivity();
        assertEquals(OrderQrCodeListActivity.class.getName(), listIntent.getComponent().getClassName());

        final OrderQrCodeListActivity list = Robolectric.buildActivity(OrderQrCodeListActivity.class, listIntent)
                .setup().get();
        final RecyclerView orders = (RecyclerView) list.findViewById(R.id.order_list_view);
        // The server lists one order for this user; the item click below needs that first row.
        waitFor(() -> list.getPresenter().getAdapter().getItemCount() == 1);

        // Clicks position 0 through the presenter; the started intent carries the order's code
        // under "qrcode".
        list.getPresenter().onItemClick(orders, null, 0);
        Intent show = shadowOf(list).getNextStartedActivity();
        assertEquals("QR-9001", show.getStringExtra("qrcode"));

        OrderQrCodeActivity qr = start(OrderQrCodeActivity.class, show);
        ImageView image = (ImageView) qr.findViewById(R.id.order_qrcode);
        // The code must be drawn as a BitmapDrawable holding a real bitmap.
        assertTrue(image.getDrawable() instanceof BitmapDrawable);
        assertNotNull(((BitmapDrawable) image.getDrawable()).getBitmap());
        assertEquals("3件商品", ((TextView) qr.findViewById(R.id.orderqrcode_amount)).getText().toString());
    }

    @Test
    public void theShopCentresScanOpensTheScannedOrder() throws Exception {
        final UserActivity user = Robolectric.buildActivity(UserActivity.class).setup().get();
        final android.view.View scan = user.findViewById(R.id.brand5_user_center_qrcode_status_view);
        // The scan entry is polled until shown before it is clicked.
        waitFor(() -> scan.isShown());
        scan.performClick();
        Intent scanIntent = shadowOf(user).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scanIntent.getComponent().getClassName());

        // Passes the code QR-9001 to the capture activity; the test waits for it to finish, then
        // takes the intent it started.
        CaptureActivity capture = scanQrCode(scanIntent, "QR-9001");
        waitFor(() -> capture.isFinishing());

        Intent confirm = shadowOf(capture).getNextStartedActivity();
        final ProductQrCodeScanListActivity scanned =
                start(ProductQrCodeScanListActivity.class, confirm);
        // The confirmation screen reads the scanned order and shows three items in all.
        assertEquals("共3件商品", ((TextView) scanned.findViewById(R.id.tv_product_all_sum)).getText().toString());
    }

    @Test
    public void aScannedOrderIsConfirmed() throws Exception {
        // The order is built by hand in the bundle layout the scan list reads: product lines under
        // "prduct_datas", with the shop and order ids beside them, all inside the "order_data"
        // extra.
        ArrayList<QrOrderInfoResult.ResultEntity.OrdersEntity> lines = new ArrayList<>();
        QrOrderInfoResult.ResultEntity.OrdersEntity first = new QrOrderInfoResult.ResultEntity.OrdersEntity();
        first.name = "T恤";
        // The counts 1 and 2 sum to the 3 that the total view must show.
        first.count = "1";
        QrOrderInfoResult.ResultEntity.OrdersEntity second = new QrOrderInfoResult.ResultEntity.OrdersEntity();
        second.name = "杯子";
        second.count = "2";
        lines.add(first);
        lines.add(second);
        Bundle order = new Bundle();
        order.putParcelableArrayList("prduct_datas", lines);
        order.putString("shop_id", "s1");
        order.putString("order_id", "9001");
        Intent intent = new Intent(context, ProductQrCodeScanListActivity.class).putExtra("order_data", order);

        final ProductQrCodeScanListActivity scan = Robolectric.buildActivity(ProductQrCodeScanListActivity.class, intent)
                .setup().get();
        assertEquals("共3件商品", ((TextView) scan.findViewById(R.id.tv_product_all_sum)).getText().toString());
        scan.findViewById(R.id.tv_product_submit).performClick();
        // Submitting confirms the order; the activity finishes with RESULT_OK.
        waitFor(() -> scan.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());

        // Delivered now: the user's QR receipts list is empty.
        final OrderQrCodeListActivity list = Robolectric.buildActivity(OrderQrCodeListActivity.class).setup().get();
        // The list has no intent extras; its empty view shows once the server returns no QR
        // receipts.
        waitFor(() -> list.findViewById(R.id.order_empty_view).isShown());
    }
}
