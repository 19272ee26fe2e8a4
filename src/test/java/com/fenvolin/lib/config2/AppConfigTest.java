package com.fenvolin.lib.config2;

import android.app.Application;
import android.os.Looper;
import android.text.TextUtils;

import com.qualator.configcenter.ConfigManager;
import com.qualator.network.vap.core.VapCoreTest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Remote config as the app reads it through AppConfig, over the config centre and stubs/server.
 */
@RunWith(RobolectricTestRunner.class)
// the library on its own, initialised by the test as its callers do: not under the app's Brand5Application
@Config(application = Application.class)
public class AppConfigTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void configValuesComeFromTheConfigCentreSyncAndAsync() throws Exception {
        ConfigManager.getInstance().init(app);
        VapCoreTest.initAsTheAppDoes(app);
        long end = System.currentTimeMillis() + 15000;
        while (TextUtils.isEmpty(AppConfig.getConfig(app, "banjiaflags")) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertEquals("1", AppConfig.getConfigValue("banjiaflags", "showNearbyShopAndItem"));
        assertEquals("0", AppConfig.getConfigValue("banjiaflags", "showPriceCurve"));
        assertEquals("", AppConfig.getConfigValue("banjiaflags", "missing"));

        final AtomicReference<String> delivered = new AtomicReference<String>();
        Future<String> future = AppConfig.getConfigAsync(app, "address_url", new ConfigCallback<String>() {
            @Override
            public void onResult(String result) {
                delivered.set(result);
            }
        });
        String address = "https://h5.shop.example/address/index.html";
        assertEquals(address, new JSONObject(future.get(10, TimeUnit.SECONDS)).getString("address_url"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(delivered.get());
        assertEquals(address, new JSONObject(delivered.get()).getString("address_url"));
    }
}
