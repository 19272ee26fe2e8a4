package com.qualator.configcenter;

import static com.qualator.network.vap.core.VapCoreTest.awaitOnMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Context;

import com.qualator.network.vap.core.VapCoreTest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/**
 * The config centre as the app starts it (AppUtil: listeners, then init; Brand5Application: VapCore),
 * against stubs/server: values come in through a signed vap call, are kept encrypted and read back.
 */
@RunWith(RobolectricTestRunner.class)
// the library on its own, initialised by the test as its callers do: not under the app's Brand5Application
@Config(application = Application.class)
public class ConfigManagerTest {

    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void valuesAreFetchedFromTheServerKeptEncryptedAndReadBack() throws Exception {
        final List<Object> reports = new ArrayList<Object>();
        ConfigManager manager = ConfigManager.getInstance();
        manager.addListener("report", new ConfigListener() {
            @Override
            public void onConfigChanged(String key, Object value) {
                reports.add(value);
            }
        });
        manager.init(app);
        VapCoreTest.initAsTheAppDoes(app);

        awaitOnMain(() -> !reports.isEmpty());
        assertEquals("https://h5.shop.example/report/item.html", new JSONObject((String) reports.get(0)).getString("reportItem"));

        String url = "https://h5.shop.example/address/index.html";
        assertEquals(url, new JSONObject(manager.fetchAsync("address_url", String.class, null).get()).getString("address_url"));
        assertEquals(url, new JSONObject(manager.fetch("address_url", String.class)).getString("address_url"));
        String kept = app.getSharedPreferences("config_center_1.0", Context.MODE_PRIVATE).getString("address_url", null);
        assertNotNull(kept);
        assertFalse("kept encrypted", kept.contains("h5.shop.example"));
        assertEquals(1, ((Map) manager.fetch("banjiaflags", Map.class)).get("showNearbyShopAndItem"));
        assertEquals("3", manager.getCacheVersion());

        // a call right after another is refused
        final List<String> errors = new ArrayList<String>();
        ErrorCallback onError = new ErrorCallback() {
            @Override
            public void onError(String message) {
                errors.add(message);
            }
        };
        manager.requestRemote("report", null, onError);
        manager.requestRemote("report", null, onError);
        assertEquals("cann't call frequently", errors.get(errors.size() - 1));
    }
}
