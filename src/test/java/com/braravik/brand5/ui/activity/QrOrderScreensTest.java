package com.braravik.brand5.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceView;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.braravik.brand5.R;
import com.braravik.brand5.app.Brand5Application;
import com.braravik.brand5.bean.QrOrderInfoResult;
import com.fenvolin.jsbridge.zxing.activity.CaptureActivity;
import com.fenvolin.jsbridge.zxing.camera.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.util.ArrayList;

import stubserver.StubServer;

import static com.braravik.brand5.ui.activity.Ui18Support.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * QR orders: the user centre's "QR receipts" list, an order's QR code, and confirming a scanned order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.braravik.brand5.app.TestBrand5Application.class)
public class QrOrderScreensTest {

    private StubServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        context = RuntimeEnvironment.getApplication();
        Ui18Support.resetUsers(context);
        Ui18Support.storeLoggedInUser(context);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void anUndeliveredOrderShowsItsQrCode() throws Exception {
        UserActivity user = Robolectric.buildActivity(UserActivity.class).setup().get();
        user.jumpToQrCode(null);
        Intent listIntent = shadowOf(user).getNextStartedActivity();
        assertEquals(OrderQrCodeListActivity.class.getName(), listIntent.getComponent().getClassName());

        final OrderQrCodeListActivity list = Robolectric.buildActivity(OrderQrCodeListActivity.class, listIntent)
                .setup().get();
        final RecyclerView orders = (RecyclerView) list.findViewById(R.id.order_list_view);
        waitFor("orders", () -> list.getPresenter().getAdapter().getItemCount() == 1);

        list.getPresenter().onItemClick(orders, null, 0);
        Intent show = shadowOf(list).getNextStartedActivity();
        assertEquals("QR-9001", show.getStringExtra("qrcode"));

        OrderQrCodeActivity qr = Robolectric.buildActivity(OrderQrCodeActivity.class, show).setup().get();
        ImageView image = (ImageView) qr.findViewById(R.id.order_qrcode);
        assertTrue(image.getDrawable() instanceof BitmapDrawable);
        assertNotNull(((BitmapDrawable) image.getDrawable()).getBitmap());
        assertEquals("3件商品", ((TextView) qr.findViewById(R.id.orderqrcode_amount)).getText().toString());
    }

    /**
     * A landscape preview frame (width x height) that holds the code upright on the portrait screen,
     * as a phone's camera, turned a quarter against the screen, gives it.
     */
    private static byte[] previewFrame(String text, int width, int height) throws Exception {
        int side = Math.min(width, height) / 2;
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        int left = (height - side) / 2;
        int top = (width - side) / 2;
        byte[] frame = new byte[width * height * 3 / 2];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int px = height - 1 - y - left;
                int py = x - top;
                boolean dark = px >= 0 && px < side && py >= 0 && py < side && code.get(px, py);
                frame[x + y * width] = (byte) (dark ? 0 : 255);
            }
        }
        return frame;
    }

    @Test
    public void theShopCentresScanOpensTheScannedOrder() throws Exception {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        final UserActivity user = Robolectric.buildActivity(UserActivity.class).setup().get();
        final android.view.View scan = user.findViewById(R.id.brand5_user_center_qrcode_status_view);
        waitFor("the scan entry", () -> scan.isShown());
        scan.performClick();
        Intent scanIntent = shadowOf(user).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scanIntent.getComponent().getClassName());

        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scanIntent).setup().get();
        capture.surfaceCreated(((SurfaceView) capture.findViewById(com.fenvolin.jsbridge.R.id.preview_view)).getHolder());
        Field field = CameraManager.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(CameraManager.getInstance());
        Camera.Size size = camera.getParameters().getPreviewSize();
        shadowOf(camera).invokePreviewCallback(previewFrame("QR-9001", size.width, size.height));
        waitFor("the order", () -> capture.isFinishing());

        Intent confirm = shadowOf(capture).getNextStartedActivity();
        final ProductQrCodeScanListActivity scanned =
                Robolectric.buildActivity(ProductQrCodeScanListActivity.class, confirm).setup().get();
        assertEquals("共3件商品", ((TextView) scanned.findViewById(R.id.tv_product_all_sum)).getText().toString());
    }

    @Test
    public void aScannedOrderIsConfirmed() throws Exception {
        ArrayList<QrOrderInfoResult.ResultEntity.OrdersEntity> lines = new ArrayList<>();
        QrOrderInfoResult.ResultEntity.OrdersEntity first = new QrOrderInfoResult.ResultEntity.OrdersEntity();
        first.name = "T恤";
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
        waitFor("confirmed", () -> scan.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());

        // Delivered now: the user's QR receipts list is empty.
        final OrderQrCodeListActivity list = Robolectric.buildActivity(OrderQrCodeListActivity.class).setup().get();
        waitFor("empty list", () -> list.findViewById(R.id.order_empty_view).isShown());
    }
}
