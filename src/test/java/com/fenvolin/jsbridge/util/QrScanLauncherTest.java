/*
 * Drives QR scanning from a web page end to end under Robolectric. QrScanLauncher is launched from
 * a bare activity, and the scanner activity it starts is fed a code. The test then checks that the
 * code reaches the listener, that the scanner closes, and that the code is opened as a link.
 * Started activities are read in order from the application's shadow, so the first must be the
 * scanner and the next the opened page.
 */
package com.fenvolin.jsbridge.util;

import static com.braravik.brand5.AppTestSupport.scanQrCode;
import static com.braravik.brand5.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.braravik.brand5.ui.activity.WebJumpActivity;
import com.fenvolin.jsbridge.zxing.activity.CaptureActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QrScanLauncherTest {

    /**
     * The scanned payload; it must come back unchanged both to the listener and as the data of the
     * opened intent.
     */
    private static final String CODE = "jinribanjia://item?goodsId=42";

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void aScannedCodeIsOpenedThroughNav() throws Exception {
        // Filled by the listener; the test polls it instead of assuming the callback runs before
        // scanQrCode returns.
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

        CaptureActivity capture = scanQrCode(scan, CODE);
        waitFor(() -> !scanned.isEmpty());
        assertEquals(CODE, scanned.get(0));
        assertTrue(capture.isFinishing());
        Intent opened = shadowOf(app).getNextStartedActivity();
        // through the app's router (its start's Nav.init), which takes jinribanjia:// links to WebJumpActivity
        assertEquals(WebJumpActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(CODE, opened.getDataString());
    }
}
