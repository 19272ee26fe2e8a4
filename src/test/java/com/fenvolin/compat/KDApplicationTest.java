/*
 * Runs with KDApplication as the application and checks three things: that it records the current
 * activity, the state broadcasts it sends as activities come and go, and the environment switcher
 * BaseActivity opens on a long press of back. Broadcasts are read from the application shadow's
 * list of sent intents, and lastBroadcast picks the newest one with a given action. EnvController
 * is a singleton shared by the tests, so tearDown always puts it back online.
 */
package com.fenvolin.compat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;

import com.fenvolin.env.EnvController;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = KDApplication.class)
public class KDApplicationTest {

    @After
    public void tearDown() {
        // Without this reset, the Daily environment chosen in the switcher test would remain and
        // fail the OnLine check in noSwitcherInReleaseBuilds, depending on the order the tests run
        // in.
        EnvController.getInstance().useOnlineEnv();
    }

    @Test
    public void tracksTheCurrentActivityAndBroadcastsAppState() {
        KDApplication app = (KDApplication) RuntimeEnvironment.getApplication();
        // The URI carries the query parameters id and spm plus a fragment, and UrlBaseActivity is
        // expected to parse them into mParams.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("jinribanjia://item?id=7&spm=home.banner#detail"));
        ActivityController<UrlBaseActivity> controller = Robolectric.buildActivity(UrlBaseActivity.class, intent).setup();
        UrlBaseActivity activity = controller.get();

        assertSame(activity, app.getCurrentActivity());
        assertEquals("7", activity.mParams.get("id"));
        // spm is expected to be copied into the intent's extras as well as kept in mParams.
        assertEquals("home.banner", activity.getIntent().getStringExtra("spm"));
        Intent last = lastBroadcast(app, "com.qualator.APP_LIFE_CYCLE");
        // life_status is false while an activity is in front and turns true after the last one
        // stops, as the check after pause().stop() shows.
        assertFalse(last.getBooleanExtra("life_status", true));
        // activity_count follows the number of live activities: 1 after this one is created and 0
        // after it is destroyed.
        assertEquals(1, lastBroadcast(app, "com.qualator.ACTIVITY_LIST_CHANGE").getIntExtra("activity_count", -1));

        // Only pause and stop run here, so the activity is still alive; the current activity is
        // cleared only on destroy.
        controller.pause().stop();
        assertTrue(lastBroadcast(app, "com.qualator.APP_LIFE_CYCLE").getBooleanExtra("life_status", false));

        controller.destroy();
        assertNull(app.getCurrentActivity());
        assertEquals(0, lastBroadcast(app, "com.qualator.ACTIVITY_LIST_CHANGE").getIntExtra("activity_count", -1));
    }

    @Test
    public void longPressBackSwitchesTheEnvironmentInDebugBuilds() {
        KDApplication app = (KDApplication) RuntimeEnvironment.getApplication();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // FLAG_DEBUGGABLE is set on the package's mutable info, which is where the debug-build
        // check reads it.
        info.applicationInfo.flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();

        activity.onKeyLongPress(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The dialog opens with item 2 checked. Choosing item 0 and confirming must leave the
        // Daily environment at index 0.
        assertEquals(2, dialog.getListView().getCheckedItemPosition());
        shadowOf(dialog).clickOnItem(0);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the positive button posted, before the environment
        // is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(EnvController.Env.Daily, EnvController.getInstance().getEnv());
        assertEquals(0, EnvController.getInstance().getEnvIndex());
    }

    @Test
    public void noSwitcherInReleaseBuilds() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // This test uses a different key and never sets the debuggable flag, so no dialog may
        // appear and the environment stays online.
        activity.onKeyLongPress(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertNull(ShadowAlertDialog.getLatestDialog());
        assertEquals(EnvController.Env.OnLine, EnvController.getInstance().getEnv());
    }

    private static Intent lastBroadcast(KDApplication app, String action) {
        Intent found = null;
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Every match overwrites found, so the last matching broadcast wins; if none matches, null
        // is returned.
        for (Intent i : sent) {
            if (action.equals(i.getAction())) {
                found = i;
            }
        }
        return found;
    }
}
