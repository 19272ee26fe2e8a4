/*
 * Runs the app's update check against the "apk_update" config served by the local server's config
 * centre, then follows the activities it starts. checkWithServerVersion edits the server's stored
 * config before the app starts, waits until ConfigManager holds an "apk_update" entry and only
 * then calls checkUpdate. Each test then reads the intent the app started and, where a screen is
 * expected, launches UpdateActivity from that intent. setUp first reports a mounted external
 * storage with free blocks, since the downloaded package is written there.
 */
package com.jalnelix.wdupdate.lib;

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

import com.braravik.brand5.AppTestSupport;
import com.braravik.brand5.app.TestBrand5Application;
import com.qualator.configcenter.ConfigManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;

/**
 * The update check after the app's start (its UpdateManager.init), as the settings ask for it, with
 * the update config ("apk_update") from the config centre of the local server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBrand5Application.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class UpdateManagerTest extends AppTestSupport {
    /**
     * Only checkWithServerVersion sets this, so each test calls it before touching app.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        // a phone with a mounted sd card with room on it
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registers the external storage directory with 100000 blocks, 50000 of them free and
        // available, so a space check there finds room.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
    }

    private void checkWithServerVersion(String versionName) throws Exception {
        // Update type 1 is the default here; only the forced-update test passes 2.
        checkWithServerVersion(versionName, 1);
    }

    private void checkWithServerVersion(String versionName, int updateType) throws Exception {
        JSONObject values = ((JSONObject) server.data("config.json")).getJSONObject("values");
        // The edit goes into the server's data before startApp, so the fetch at start-up already
        // brings the new versionName and updateType.
        values.getJSONObject("apk_update").put("versionName", versionName).put("updateType", updateType);
        app = startApp();
        // Waiting for the cached config keeps checkUpdate from running before the start's fetch
        // has landed.
        waitFor(() -> ConfigManager.getInstance().fetch("apk_update", UpdateResponse.class) != null);
        UpdateManager.getInstance().checkUpdate();
    }

    @Test
    public void aNewerVersionOpensTheUpdateScreenWhichDownloadsAndOffersTheInstall() throws Exception {
        checkWithServerVersion("9.9.9");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(UpdateActivity.class.getName(), started.getComponent().getClassName());

        UpdateActivity screen = start(UpdateActivity.class, started);
        String text = ((TextView) screen.findViewById(R.id.lib_update_content)).getText().toString();
        // The screen's text has to carry both the server's version name and the release note from
        // the config.
        assertTrue(text, text.contains("9.9.9") && text.contains("修复已知问题"));

        screen.findViewById(R.id.lib_update_id_ok).performClick();
        // The OK button closes the screen at once; the download goes on in the background and
        // writes "brand5 update package", 21 bytes in UTF-8, which is the length polled for below.
        assertTrue(screen.isFinishing());
        File apk = new File(Environment.getExternalStorageDirectory(), app.getPackageName() + "/apk/update.apk");
        waitFor(() -> apk.exists() && apk.length() == 21);
        assertEquals("brand5 update package", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));

        // The install intent is started only after the download completes, so the test polls with
        // peek before taking it.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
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
    public void anUpdateWithoutVersionNameOpensTheUpdateScreen() throws Exception {
        // JSONObject.put with a null value removes the key, so the app receives a config with no
        // versionName at all and still opens the update screen.
        checkWithServerVersion(null);
        assertEquals(UpdateActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aForcedUpdateCanNeitherBeCancelledNorLeftWithBack() throws Exception {
        checkWithServerVersion("9.9.9", 2);
        UpdateActivity screen = start(UpdateActivity.class, shadowOf(app).getNextStartedActivity());
        // With update type 2 the cancel button is hidden, and a back key press leaves the screen
        // open.
        assertEquals(View.GONE, screen.findViewById(R.id.lib_update_id_cancel).getVisibility());
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(screen.isFinishing());
    }
}
