package com.jalnelix.wdupdate.lib;

import static com.jalnelix.AppStart.awaitOnMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.jalnelix.AppStart;
import com.qualator.configcenter.ConfigManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;

import stubserver.StubServer;

/**
 * The update check as the app starts it (UpdateManager.init, then checkUpdate), with the update
 * config ("apk_update") from the config centre of the local server.
 */
@RunWith(RobolectricTestRunner.class)
// the library on its own, initialised by the test as its callers do: not under the app's Brand5Application
@Config(application = Application.class)
public class UpdateManagerTest {
    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        app = RuntimeEnvironment.getApplication();
        // a phone with a mounted sd card with room on it
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void checkWithServerVersion(String versionName) throws Exception {
        checkWithServerVersion(versionName, 1);
    }

    private void checkWithServerVersion(String versionName, int updateType) throws Exception {
        JSONObject values = ((JSONObject) server.data("config.json")).getJSONObject("values");
        values.getJSONObject("apk_update").put("versionName", versionName).put("updateType", updateType);
        AppStart.initNetwork(app);
        awaitOnMain(() -> ConfigManager.getInstance().fetch("apk_update", UpdateResponse.class) != null);
        UpdateManager.getInstance().init(app);
        UpdateManager.getInstance().checkUpdate();
    }

    @Test
    public void aNewerVersionOpensTheUpdateScreenWhichDownloadsAndOffersTheInstall() throws Exception {
        checkWithServerVersion("9.9.9");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(UpdateActivity.class.getName(), started.getComponent().getClassName());

        UpdateActivity screen = Robolectric.buildActivity(UpdateActivity.class, started).setup().get();
        String text = ((TextView) screen.findViewById(R.id.lib_update_content)).getText().toString();
        assertTrue(text, text.contains("9.9.9") && text.contains("修复已知问题"));

        screen.findViewById(R.id.lib_update_id_ok).performClick();
        assertTrue(screen.isFinishing());
        File apk = new File(Environment.getExternalStorageDirectory(), app.getPackageName() + "/apk/update.apk");
        awaitOnMain(() -> apk.exists() && apk.length() == 21);
        assertEquals("brand5 update package", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));

        awaitOnMain(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk.getPath(), install.getData().getPath());
    }

    @Test
    public void theSameVersionOpensNothing() throws Exception {
        checkWithServerVersion("1.0");
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aForcedUpdateCanNeitherBeCancelledNorLeftWithBack() throws Exception {
        checkWithServerVersion("9.9.9", 2);
        UpdateActivity screen = Robolectric.buildActivity(UpdateActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals(View.GONE, screen.findViewById(R.id.lib_update_id_cancel).getVisibility());
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(screen.isFinishing());
    }
}
