/*
 * Robolectric tests for SettingActivity and the pages it starts. Some checks depend on config
 * values that arrive asynchronously, the update response and the complaint number, so those tests
 * poll ConfigManager or AppConfig before building the activity. Others read StorageUtils, the
 * shadows of started activities, or the latest dialog. setUp only clears users, so every test here
 * runs logged out.
 */
package com.braravik.brand5.ui.activity;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.braravik.brand5.AppTestSupport;
import com.braravik.brand5.R;
import com.braravik.brand5.app.Brand5Application;
import com.braravik.brand5.utils.StorageUtils;
import com.fenvolin.lib.config2.AppConfig;
import com.jalnelix.wdupdate.lib.UpdateResponse;
import com.qualator.configcenter.ConfigManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Settings: the update check against the config centre's newer version, the push switch, the about
 * page's hidden way to the debug page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.braravik.brand5.app.TestBrand5Application.class)
public class SettingsScreensTest extends AppTestSupport {

    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        resetUsers(context);
    }

    @Test
    public void aNewerServerVersionOpensTheUpdateDialog() throws Exception {
        // The app is in front, as it is while its settings page shows.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                context.getPackageName(), android.os.Process.myPid(), null);
        // The shadow ActivityManager then reports only this process, at foreground importance, to
        // code that reads the running processes during the check.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));
        // Polls until the config centre holds an "apk_update" response for the check to use.
        waitFor(() -> ConfigManager.getInstance().fetch("apk_update", UpdateResponse.class) != null);

        final SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The item_remove_empty_params view is the one whose click starts the update check.
        settings.findViewById(R.id.item_remove_empty_params).performClick();
        final Intent[] started = new Intent[1];
        // The assignment inside the lambda keeps the latest started intent; polling goes on until
        // one of them is UpdateDialogActivity, so other intents started first are skipped.
        waitFor(() -> (started[0] = shadowOf(settings).getNextStartedActivity()) != null
                && UpdateDialogActivity.class.getName().equals(started[0].getComponent().getClassName()));

        UpdateDialogActivity dialog = start(UpdateDialogActivity.class, started[0]);
        assertEquals("修复已知问题",
                ((TextView) dialog.findViewById(R.id.brand5_update_msg_tv)).getText().toString());
        // onClose with a null view is enough to finish the dialog activity.
        dialog.onClose(null);
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void thePushSwitchTurnsPushOffAndOn() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Push starts switched on, with pp_open showing.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.pp_open).getVisibility());
        settings.findViewById(R.id.item_clear).performClick();
        // item_clear flips the stored push flag; the default passed to getBoolean is the opposite
        // of the expected value, so each assert proves a value was written.
        assertFalse(StorageUtils.getBoolean(context, "push_enabled", true));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.pp_close).getVisibility());

        settings.findViewById(R.id.item_clear).performClick();
        assertTrue(StorageUtils.getBoolean(context, "push_enabled", false));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.pp_open).getVisibility());
    }

    @Test
    public void threeTapsOnTheAppNameOpenTheDebugPage() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.ll_about).performClick();
        Intent aboutIntent = shadowOf(settings).getNextStartedActivity();
        AboutActivity about = start(AboutActivity.class, aboutIntent);
        View name = about.findViewById(R.id.about_app_name);
        name.performClick();
        name.performClick();
        // Two taps start nothing; only the third starts DebugActivity.
        assertNull(shadowOf(about).getNextStartedActivity());
        name.performClick();
        assertEquals(DebugActivity.class.getName(),
                shadowOf(about).getNextStartedActivity().getComponent().getClassName());
        // DebugActivity must also go through setup without throwing.
        Robolectric.buildActivity(DebugActivity.class).setup();
    }

    @Test
    public void theComplaintCallDialsTheNumberTheConfigGives() throws Exception {
        // Polls until the config gives the number, so the label below is built from it rather than
        // from a default.
        waitFor(() -> "4000-800-123".equals(AppConfig.getConfigValue("UserFeedbackApproach", "complaintsPhoneNumber")));
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("投诉举报电话：4000-800-123",
                ((TextView) settings.findViewById(R.id.service_compliant)).getText().toString());
        // Called directly; the positive button of the confirm dialog it shows then starts the
        // call.
        settings.onBtnComplaintClicked(settings.findViewById(R.id.service_compliant));
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main looper's pending tasks so the dial intent has been started before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("tel:4000-800-123", shadowOf(settings).getNextStartedActivity().getDataString());
    }
}
