/*
 * Drives the account screens under Robolectric: the login page reached through AppUtil.startLogin,
 * the user centre that reads the stored login, the two-step register and reset flow on
 * RegistOrResetActivity, and logout from the settings page. Each test starts from the users
 * resetUsers leaves, and tests that need someone signed in call storeLoggedInUser first. Screens
 * are driven by typing into their EditTexts and clicking their buttons. Asynchronous results are
 * awaited with waitFor before asserting on UserStore, the finishing state, the result code or the
 * latest toast.
 */
package com.braravik.brand5.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.braravik.brand5.AppTestSupport;
import com.braravik.brand5.R;
import com.braravik.brand5.account.UserStore;
import com.braravik.brand5.app.Brand5Application;
import com.braravik.brand5.utils.AppUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Log in (AppUtil.startLogin's screen), the user centre, register and reset by phone code, log out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.braravik.brand5.app.TestBrand5Application.class)
public class AccountScreensTest extends AppTestSupport {

    /**
     * Application context used by the helpers and the UserStore checks; it is assigned again
     * before every test.
     */
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Runs before every test so that each one starts from the same stored users; the login and
        // register checks rely on nobody being logged in at the start.
        resetUsers(context);
    }

    /**
     * Opens the login page the way the app does. AppUtil.startLogin only starts an intent on the
     * application, so that intent is taken from the application's shadow and passed to start,
     * which keeps any extras startLogin put on it.
     */
    private LoginActivity startLogin() {
        AppUtil.startLogin(context);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return start(LoginActivity.class, intent);
    }

    /**
     * Sets the text directly, without typing events; the id must name an EditText on the
     * activity's current layout, or the cast or the later setText fails.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void loginThenTheUserCentreShowsTheUser() throws Exception {
        final LoginActivity login = startLogin();
        type(login, R.id.et_username, "13800000001");
        type(login, R.id.et_password, "secret01");
        // The login request finishes asynchronously, so the test waits for the page to finish
        // rather than checking straight after the click.
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(UserStore.isLoggedIn(context));

        // Built only after the login, so that the user centre reads the stored user when it is
        // created and shows the greeting in place of the login button.
        final UserActivity user = Robolectric.buildActivity(UserActivity.class).setup().get();
        TextView info = (TextView) user.findViewById(R.id.brand5_tv_login_info);
        assertEquals(View.VISIBLE, info.getVisibility());
        assertEquals("您好，小明", info.getText().toString());
        assertEquals(View.GONE, user.findViewById(R.id.brand5_btn_login).getVisibility());
    }

    @Test
    public void wrongPasswordKeepsTheLoginPage() throws Exception {
        final LoginActivity login = startLogin();
        type(login, R.id.et_username, "13800000001");
        type(login, R.id.et_password, "wrong");
        login.findViewById(R.id.btn_login).performClick();
        // A failed login is recognised by its toast, whose text comes from the same string
        // resource the page uses, so the check does not depend on the wording.
        waitFor(() -> login.getString(R.string.error_password_wrong).equals(ShadowToast.getTextOfLatestToast()));
        // Checked only after the toast: the page stays open and no user is stored.
        assertFalse(login.isFinishing());
        assertFalse(UserStore.isLoggedIn(context));
    }

    @Test
    public void aShortPhoneNumberIsRefusedBeforeAnyRequest() {
        LoginActivity login = startLogin();
        type(login, R.id.et_username, "1380000");
        type(login, R.id.et_password, "secret01");
        login.findViewById(R.id.btn_login).performClick();
        // A seven-digit number is refused on the phone field itself, which gets an error. No wait
        // is needed because the refusal is already in place when performClick returns.
        assertTrue(((EditText) login.findViewById(R.id.et_username)).getError() != null);
    }

    /**
     * Opens register from the login page's link and builds the intent that was started for a
     * result, so the activity gets the same extras. After the phone is entered and next is
     * pressed, idling the main looper runs the queued work that swaps in step two.
     */
    private RegistOrResetActivity registerStepTwo() {
        LoginActivity login = startLogin();
        login.findViewById(R.id.tv_regist).performClick();
        Intent register = shadowOf(login).getNextStartedActivityForResult().intent;
        RegistOrResetActivity activity = Robolectric.buildActivity(RegistOrResetActivity.class, register)
                .setup().get();
        type(activity, R.id.et_phone, "13900000009");
        activity.findViewById(R.id.btn_next).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void registerWithTheRightCodeLogsTheNewUserIn() throws Exception {
        final RegistOrResetActivity activity = registerStepTwo();
        // step two took step one's place
        assertNull(activity.findViewById(R.id.btn_next));
        // Submit stays disabled until the code request for the phone number has returned; typing
        // and submitting before that would race it.
        waitFor(() -> activity.findViewById(R.id.btn_submit).isEnabled());
        type(activity, R.id.et_check_code, "246810");
        type(activity, R.id.et_new_password, "newpass1");
        activity.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(UserStore.isLoggedIn(context));
        // The new login carries the phone number entered in step one.
        assertEquals("13900000009", UserStore.loadLoginUser(context).phone);
    }

    @Test
    public void registerWithAWrongCodeIsRefused() throws Exception {
        final RegistOrResetActivity activity = registerStepTwo();
        waitFor(() -> activity.findViewById(R.id.btn_submit).isEnabled());
        type(activity, R.id.et_check_code, "111111");
        type(activity, R.id.et_new_password, "newpass1");
        activity.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> activity.getString(R.string.regist_code_wrong).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertFalse(UserStore.isLoggedIn(context));
        // After a refusal submit is enabled again, so the user can retry with another code.
        assertTrue(activity.findViewById(R.id.btn_submit).isEnabled());
    }

    @Test
    public void forgotPasswordHandsThePhoneToTheResetPage() {
        LoginActivity login = startLogin();
        // Step one of the reset flow does not show the reset form itself. It starts a new
        // RegistOrResetActivity, with PAGER_OF_RESET under "id", the phone under "data" and
        // FLAG_ACTIVITY_FORWARD_RESULT set, and then finishes. The login page that asked for a
        // result therefore gets it from the reset page.
        login.findViewById(R.id.tv_forget_password).performClick();
        Intent forgot = shadowOf(login).getNextStartedActivityForResult().intent;
        RegistOrResetActivity step1 = start(RegistOrResetActivity.class, forgot);
        type(step1, R.id.et_phone, "13800000001");
        step1.findViewById(R.id.btn_next).performClick();
        Intent reset = shadowOf(step1).getNextStartedActivity();
        assertEquals(RegistOrResetActivity.PAGER_OF_RESET, reset.getIntExtra("id", 0));
        assertEquals("13800000001", reset.getStringExtra("data"));
        // Masks the flags, because other flags may also be set on the intent.
        assertTrue((reset.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);
        assertTrue(step1.isFinishing());
    }

    @Test
    public void resetWithTheRightCodeLogsTheUserIn() throws Exception {
        // Builds the intent step one sends, with the same "id" and "data" keys checked in the
        // previous test, so the reset form can be tested without going through step one.
        Intent intent = new Intent(context, RegistOrResetActivity.class)
                .putExtra("id", RegistOrResetActivity.PAGER_OF_RESET).putExtra("data", "13800000002");
        final RegistOrResetActivity activity = Robolectric.buildActivity(RegistOrResetActivity.class, intent)
                .setup().get();
        waitFor(() -> activity.findViewById(R.id.btn_submit).isEnabled());
        type(activity, R.id.et_check_code, "246810");
        type(activity, R.id.et_new_password, "changed2");
        activity.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> activity.isFinishing());
        // A reset ends with that phone's account logged in; the stored user id shows which account
        // it is.
        assertEquals("10002", UserStore.getUserId(context));
    }

    @Test
    public void logoutFromSettingsLeavesAVisitor() throws Exception {
        // The user is stored before the page is built, so the page shows the logout button when it
        // is created.
        storeLoggedInUser(context);
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity settings = controller.get();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.btn_logout).getVisibility());
        // Logout is requested through the presenter; UserStore is cleared asynchronously, so the
        // test waits for that before checking the button.
        settings.getPresenter().requestLogout(100);
        waitFor(() -> !UserStore.isLoggedIn(context));
        // With nobody logged in, the page hides the logout button again.
        assertEquals(View.GONE, settings.findViewById(R.id.btn_logout).getVisibility());
        // The server hands out a new visitor in place of the one kept before the login.
        assertNotEquals("v0", UserStore.loadVisitorUser(context).userId);
    }
}
