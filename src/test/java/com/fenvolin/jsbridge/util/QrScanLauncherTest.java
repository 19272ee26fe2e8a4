package com.fenvolin.jsbridge.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceView;

import com.fenvolin.compat.UrlBaseActivity;
import com.fenvolin.jsbridge.R;
import com.fenvolin.jsbridge.zxing.activity.CaptureActivity;
import com.fenvolin.jsbridge.zxing.camera.CameraManager;
import com.fenvolin.nav.IntentPredicate;
import com.fenvolin.nav.Nav;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QrScanLauncherTest {

    private static final String CODE = "jinribanjia://item?goodsId=42";

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // the phone: a back camera, and a media player that can play the beep
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource dataSource) {
                return new ShadowMediaPlayer.MediaInfo(100, 0);
            }
        });
        // the app's router: jinribanjia://item pages open UrlBaseActivity
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("jinribanjia");
        filter.addDataAuthority("item", null);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(new ComponentName(app, UrlBaseActivity.class), filter);
        Nav.init(new IntentPredicate() {
            @Override
            public boolean accept(Intent intent) {
                return true;
            }
        });
    }

    @After
    public void tearDown() {
        Nav.init(null);
        ShadowCamera.clearCameraInfo();
    }

    @Test
    public void aScannedCodeIsOpenedThroughNav() throws Exception {
        final List<String> scanned = new ArrayList<String>();
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        QrScanLauncher.launch(page, new JSONObject("{\"needResult\":1}"), new ScanResultListener() {
            @Override
            public void onScanned(String result) {
                scanned.add(result);
            }
        });
        Intent scan = shadowOf(app).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());

        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        capture.surfaceCreated(((SurfaceView) capture.findViewById(R.id.preview_view)).getHolder());
        Camera camera = openedCamera();
        Camera.Size size = camera.getParameters().getPreviewSize();
        shadowOf(camera).invokePreviewCallback(previewFrame(CODE, size.width, size.height));

        for (int i = 0; i < 200 && scanned.isEmpty(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(CODE, scanned.get(0));
        assertTrue(capture.isFinishing());
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(UrlBaseActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(CODE, opened.getDataString());
    }

    private static Camera openedCamera() throws Exception {
        Field field = CameraManager.class.getDeclaredField("camera");
        field.setAccessible(true);
        return (Camera) field.get(CameraManager.getInstance());
    }

    /**
     * A landscape NV21 preview frame (width x height) that shows the QR code upright on the
     * portrait screen: the camera sensor is turned a quarter against the screen.
     */
    private static byte[] previewFrame(String text, int width, int height) throws Exception {
        int side = Math.min(width, height) / 2;
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        // portrait picture: height wide, width high, the code in its middle
        int pw = height;
        int ph = width;
        int left = (pw - side) / 2;
        int top = (ph - side) / 2;
        byte[] frame = new byte[width * height * 3 / 2];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int px = height - 1 - y;
                int py = x;
                boolean dark = px >= left && px < left + side && py >= top && py < top + side
                        && code.get(px - left, py - top);
                frame[x + y * width] = (byte) (dark ? 0 : 255);
            }
        }
        return frame;
    }
}
