/*
 * Starts the app and follows the config centre end to end: the start-up fetch reaches a registered
 * listener, values are read back both asynchronously and directly, they are kept in preferences
 * without the plain URL, and a second remote request straight after the first is refused. The
 * steps share one app start, so their order matters: the start's fetch must have filled the cache
 * before the reads and the version check.
 */
package com.qualator.configcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Context;

import com.braravik.brand5.AppTestSupport;
import com.braravik.brand5.app.TestBrand5Application;
import com.braravik.brand5.utils.StorageUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The config centre as the app starts it (AppUtil: listeners, then init; Brand5Application: VapCore),
 * against stubs/server: values come in through a signed vap call, are kept encrypted and read back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBrand5Application.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ConfigManagerTest extends AppTestSupport {

    @Test
    public void valuesAreFetchedFromTheServerKeptEncryptedAndReadBack() throws Exception {
        Application app = startApp();
        ConfigManager manager = ConfigManager.getInstance();
        // the app's listener for "report" keeps what the start's fetch brings
        waitFor(() -> StorageUtils.getString3(app, "reportItem").length() > 0);
        assertEquals("https://h5.shop.example/report/item.html", StorageUtils.getString3(app, "reportItem"));

        String url = "https://h5.shop.example/address/index.html";
        // fetchAsync returns a future whose get blocks until the value is ready; both calls answer
        // a JSON object text with the key as its field, not the bare value.
        assertEquals(url, new JSONObject(manager.fetchAsync("address_url", String.class, null).get()).getString("address_url"));
        assertEquals(url, new JSONObject(manager.fetch("address_url", String.class)).getString("address_url"));
        // The stored entry must not contain the host, which shows the value is not kept as plain
        // text in the "config_center_1.0" preferences.
        String kept = app.getSharedPreferences("config_center_1.0", Context.MODE_PRIVATE).getString("address_url", null);
        assertNotNull(kept);
        assertFalse("kept encrypted", kept.contains("h5.shop.example"));
        // A Map request parses the stored object, so the flag comes back as the Integer 1.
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
        // The second call follows the first at once, so the manager calls the error callback with
        // its fixed message; only the last error is checked, so the outcome of the first call does
        // not matter here.
        manager.requestRemote("report", null, onError);
        manager.requestRemote("report", null, onError);
        assertEquals("cann't call frequently", errors.get(errors.size() - 1));
    }
}
