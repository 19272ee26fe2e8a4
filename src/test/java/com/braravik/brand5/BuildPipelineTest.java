/*
 * Checks three things. The generated R class keeps app_name at a fixed numeric id, that id
 * resolves to the app's name through the packaged resources, and the merged manifest makes
 * SplashActivity the package's launcher entry.
 */
package com.braravik.brand5;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The build's resource pipeline: aapt's R keeps the first commit's numbers and the manifest is read. */
@RunWith(RobolectricTestRunner.class)
public class BuildPipelineTest {

    @Test
    public void generatedResourcesKeepTheFirstCommitsNumbersAndTheManifestNamesTheLauncher() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(0x7f080022, R.string.app_name);
        assertEquals("Brand5", app.getString(0x7f080022));
        // The launch intent is resolved from the MAIN/LAUNCHER activity in the manifest; if there
        // is none it is null and the next line fails.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage("com.braravik.brand5");
        assertEquals("com.braravik.brand5.ui.activity.SplashActivity", launch.getComponent().getClassName());
    }
}
