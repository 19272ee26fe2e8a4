/*
 * Reads remote config through AppConfig once the app has been started against the stub config
 * centre, both by direct lookup and through a Future with a callback. The application is created
 * lazily and started by startApp, so the first wait also covers the config download.
 */
package com.fenvolin.lib.config2;

import android.app.Application;
import android.os.Looper;
import android.text.TextUtils;

import com.braravik.brand5.AppTestSupport;
import com.braravik.brand5.app.TestBrand5Application;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Remote config as the app reads it through AppConfig, over the config centre and stubs/server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBrand5Application.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AppConfigTest extends AppTestSupport {

    @Test
    public void configValuesComeFromTheConfigCentreSyncAndAsync() throws Exception {
        Application app = startApp();
        waitFor(() -> !TextUtils.isEmpty(AppConfig.getConfig(app, "banjiaflags")));

        assertEquals("1", AppConfig.getConfigValue("banjiaflags", "showNearbyShopAndItem"));
        assertEquals("0", AppConfig.getConfigValue("banjiaflags", "showPriceCurve"));
        // A key missing from a group that exists comes back as an empty string, not null.
        assertEquals("", AppConfig.getConfigValue("banjiaflags", "missing"));

        final AtomicReference<String> delivered = new AtomicReference<String>();
        Future<String> future = AppConfig.getConfigAsync(app, "address_url", new ConfigCallback<String>() {
            @Override
            public void onResult(String result) {
                delivered.set(result);
            }
        });
        String address = "https://h5.shop.example/address/index.html";
        // The Future yields the whole address_url group as JSON text, from which the single value
        // is read.
        assertEquals(address, new JSONObject(future.get(10, TimeUnit.SECONDS)).getString("address_url"));
        // The callback is only seen after the main looper has run its pending work, so it is idled
        // before delivered is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(delivered.get());
        assertEquals(address, new JSONObject(delivered.get()).getString("address_url"));
    }
}
