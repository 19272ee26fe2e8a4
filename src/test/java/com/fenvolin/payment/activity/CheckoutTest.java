/*
 * Runs PaymentActivity against the local cashier server and checks the WDPayResult it finishes
 * with, which resultOf reads from the "result" extra. Paying creates a state on the server under a
 * notify token, and the checkout polls that state; PayEndpoints exposes the states and the query
 * count per token, and markPaid lets a test turn a state to paid in the middle of polling. showing
 * waits for the dialog that holds a given view, and typePassword uses it, so each step acts on the
 * dialog actually on screen. The other-pay-type tests pick a type by its name in the type list and
 * then confirm with the next-step button.
 */
package com.fenvolin.payment.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.braravik.brand5.AppTestSupport;
import com.braravik.brand5.payback.PayActivity;
import com.fenvolin.payment.R;
import com.fenvolin.payment.api.WDPayResult;
import com.fenvolin.payment.model.PayTypeInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.endpoints.PayEndpoints;

/**
 * The cashier as the app's PayActivity opens it (token, ct, userId, uss), against the local cashier
 * server: card and password, a refused password, WeChat pay through its stand-in, and the state poll.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest extends AppTestSupport {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * The token selects the order on the server, and the orders used here behave differently;
     * setup runs the activity through create, start and resume, so the pay dialog is already up.
     */
    private PaymentActivity openCheckout(String token) throws Exception {
        Intent intent = new Intent(app, PaymentActivity.class)
                .putExtra("token", token).putExtra("ct", "1")
                .putExtra("userId", "10086").putExtra("uss", "uss-10086");
        ActivityController<PaymentActivity> controller = Robolectric.buildActivity(PaymentActivity.class, intent).setup();
        return controller.get();
    }

    private static Dialog showing(final int viewId) throws Exception {
        // Checking for viewId stops an older or different dialog from matching while the expected
        // one is still opening; the dialog returned is the one the wait saw.
        waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(viewId) != null;
        });
        return ShadowDialog.getLatestDialog();
    }

    /** Types the password on the password dialog's number keyboard. */
    private static void typePassword(String password) throws Exception {
        // The keyboard belongs to the pay dialog, not to the activity, so the keys are looked up
        // in that dialog's views by their digit text.
        Dialog dialog = showing(R.id.sdk_key_board);
        View keyboard = dialog.findViewById(R.id.sdk_key_board);
        for (char c : password.toCharArray()) {
            withText(keyboard, String.valueOf(c)).performClick();
        }
    }

    private static WDPayResult resultOf(Activity activity) {
        // The checkout must have finished with RESULT_OK before the extra is read, so a wrong
        // ending fails here and not on a missing extra.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return (WDPayResult) shadowOf(activity).getResultIntent().getSerializableExtra("result");
    }

    @Test
    public void aSavedCardAndTheRightPasswordPayOnceThePolledStateIsPaid() throws Exception {
        final PaymentActivity checkout = openCheckout("ord-1001");
        // 135790 is the password this server accepts for user 10086, while the refused-password
        // test types 000000.
        typePassword("135790");
        // The test waits for exactly one state and one query of it, so the first poll has seen the
        // state unpaid before the test marks it paid.
        waitFor(() -> PayEndpoints.states().size() == 1 && PayEndpoints.queries(PayEndpoints.states().keySet().iterator().next()) == 1);
        String notifyToken = PayEndpoints.states().keySet().iterator().next();
        // the bank's answer while the checkout polls: the test's own call
        PayEndpoints.markPaid(notifyToken);
        // The next poll finds the state paid, and the checkout finishes.
        waitFor(checkout::isFinishing);
        WDPayResult result = resultOf(checkout);
        assertEquals(10000, result.resultCode);
        // Exactly two queries: the one made before markPaid and the one that found the order paid.
        assertEquals(2, PayEndpoints.queries(notifyToken));
        // The result's obj must contain the notify token, and the assertion message prints obj if
        // it does not.
        assertTrue(String.valueOf(result.obj), String.valueOf(result.obj).contains(notifyToken));
    }

    /** The billing rule, through the app's own checkout (PayActivity, as a page's pay call opens it, for its logged-in user). */
    @Test
    public void theRightPasswordAloneLeavesTheOrderUnpaidAndTheCheckoutShowsItsProcessingPage() throws Exception {
        // The bridge Intent carries only token and ct, so the user comes from storeLoggedInUser.
        storeLoggedInUser(app);
        // PayActivity is only created; it starts PaymentActivity for a result, and that exact
        // Intent is used to build the checkout.
        PayActivity bridge = Robolectric.buildActivity(PayActivity.class,
                new Intent(app, PayActivity.class).putExtra("token", "ord-1002").putExtra("ct", "1")).create().get();
        final PaymentActivity checkout = Robolectric.buildActivity(PaymentActivity.class,
                shadowOf(bridge).getNextStartedActivityForResult().intent).setup().get();
        typePassword("112358");
        // With the order still unpaid after the password, the checkout starts the processing page,
        // and its notifyToken extra names the server state, which must still be 10002.
        waitFor(() -> shadowOf(checkout).peekNextStartedActivityForResult() != null);
        Intent processing = shadowOf(checkout).getNextStartedActivityForResult().intent;
        assertEquals(PayResultProcessingActivity.class.getName(), processing.getComponent().getClassName());
        assertEquals("10002", PayEndpoints.states().get(processing.getStringExtra("notifyToken")));
    }

    @Test
    public void aWrongPasswordIsRefusedWithTheServersMessageAndTryAgainAsksAgain() throws Exception {
        PaymentActivity checkout = openCheckout("ord-1001");
        typePassword("000000");
        // The refusal comes in the warn dialog with the server's message, and no pay state is
        // created.
        Dialog refused = showing(R.id.sdk_warn_dialog_title);
        assertEquals("支付密码错误，请重新输入",
                ((TextView) refused.findViewById(R.id.sdk_warn_dialog_title)).getText().toString());
        assertTrue(PayEndpoints.states().isEmpty());

        // dlg_left_btn brings back the password dialog, and the right password then creates
        // exactly one state.
        refused.findViewById(R.id.dlg_left_btn).performClick();
        typePassword("135790");
        waitFor(() -> PayEndpoints.states().size() == 1);
    }

    @Test
    public void weChatPayThroughItsStandInEndsCancelledAndUnpaid() throws Exception {
        // a phone with WeChat on it
        PackageInfo wechat = new PackageInfo();
        // Installing the package and a launcher resolve entry makes the package manager report the
        // package as installed with a launcher that can be resolved.
        wechat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(wechat);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.tencent.mm");
        ResolveInfo launcherInfo = new ResolveInfo();
        launcherInfo.activityInfo = new android.content.pm.ActivityInfo();
        launcherInfo.activityInfo.packageName = "com.tencent.mm";
        launcherInfo.activityInfo.name = "com.tencent.mm.ui.LauncherUI";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(launcher, launcherInfo);

        PaymentActivity checkout = openCheckout("ord-1002");
        // The pay-type row in the pay dialog opens the list of pay types.
        showing(R.id.sdk_key_board).findViewById(R.id.pay_merge_payment_pay_type_container).performClick();
        ListView types = (ListView) showing(R.id.sdk_paytype_dialog_list).findViewById(R.id.sdk_paytype_dialog_list);
        // Each row whose PayTypeInfo name matches is clicked; the loop does not stop at the first
        // match.
        for (int i = 0; i < types.getAdapter().getCount(); i++) {
            if ("微信支付".equals(((PayTypeInfo) types.getAdapter().getItem(i)).getName())) {
                types.performItemClick(types.getAdapter().getView(i, null, types), i, i);
            }
        }
        // Next step on the confirm dialog creates the pay state and starts the request to WeChat.
        showing(R.id.pay_btn_confirm_dialog_next_step).findViewById(R.id.pay_btn_confirm_dialog_next_step).performClick();

        // the pay request went to WeChat
        waitFor(() -> {
            // A started Intent counts as going to WeChat if its package, or, when it has none, the
            // package of its component is com.tencent.mm.
            Intent started = shadowOf(app).peekNextStartedActivity();
            return started != null && "com.tencent.mm".equals(started.getPackage() != null ? started.getPackage()
                    : started.getComponent() == null ? null : started.getComponent().getPackageName());
        });
        Intent toWeChat = shadowOf(app).getNextStartedActivity();
        // The command type must be 5, the same value the answer below carries.
        assertEquals(5, toWeChat.getIntExtra("_wxapi_command_type", 0));
        // This order's state is the only one on the server, so the first key is its notify token.
        String notifyToken = PayEndpoints.states().keySet().iterator().next();

        // WeChat answers "cancelled" through the pay entry activity
        Intent answer = new Intent().setComponent(new ComponentName(app, WxPayEntryActivity.class))
                .putExtra("_wxapi_command_type", 5).putExtra("_wxapi_baseresp_errcode", -2);
        // The answer is delivered by building WxPayEntryActivity from an Intent with the same
        // command type and error code -2, after which the checkout shows the cancel warning.
        Robolectric.buildActivity(WxPayEntryActivity.class, answer).setup();
        Dialog cancelled = showing(R.id.sdk_warn_dialog_title);
        assertEquals(app.getString(R.string.pay_wx_pay_cancel),
                ((TextView) cancelled.findViewById(R.id.sdk_warn_dialog_title)).getText().toString());
        cancelled.findViewById(R.id.dlg_left_btn).performClick();

        // Closing the warning finishes the checkout with 20001, and the server state stays 10002,
        // the same value the unpaid-order test asserts.
        assertEquals(20001, resultOf(checkout).resultCode);
        assertEquals("10002", PayEndpoints.states().get(notifyToken));
    }

    @Test
    public void thePayDialogShowsTheOrdersAmountAndTitle() throws Exception {
        openCheckout("ord-1001");
        Dialog pay = showing(R.id.sdk_key_board);
        // The amount and the title both come from the data of order ord-1001 on the server.
        assertEquals("¥99.00", ((TextView) pay.findViewById(R.id.pay_merge_payment_sum_text)).getText().toString());
        assertEquals("品牌T恤 x1", ((TextView) pay.findViewById(R.id.pay_merge_payment_message_text)).getText().toString());
    }

    @Test
    public void anAlipayCancelAnswersTheCheckoutAsCancelled() throws Exception {
        PaymentActivity checkout = openCheckout("ord-1002");
        showing(R.id.sdk_key_board).findViewById(R.id.pay_merge_payment_pay_type_container).performClick();
        ListView types = (ListView) showing(R.id.sdk_paytype_dialog_list).findViewById(R.id.sdk_paytype_dialog_list);
        for (int i = 0; i < types.getAdapter().getCount(); i++) {
            if ("支付宝".equals(((PayTypeInfo) types.getAdapter().getItem(i)).getName())) {
                types.performItemClick(types.getAdapter().getView(i, null, types), i, i);
            }
        }
        showing(R.id.pay_btn_confirm_dialog_next_step).findViewById(R.id.pay_btn_confirm_dialog_next_step).performClick();

        // the pay SDK's stand-in answers "user cancelled" (6001)
        Dialog failed = showing(R.id.sdk_warn_dialog_title);
        // No test call triggers this answer; the checkout shows the Alipay error text and, once it
        // is closed, finishes with 20001 like the WeChat cancel.
        assertEquals(app.getString(R.string.pay_alipay_error),
                ((TextView) failed.findViewById(R.id.sdk_warn_dialog_title)).getText().toString());
        failed.findViewById(R.id.dlg_left_btn).performClick();
        assertEquals(20001, resultOf(checkout).resultCode);
    }

    @Test
    public void thePollGivesUpAfterThreeQueriesAndTheProcessingPageRefreshesByHand() throws Exception {
        // ord-slow is never paid by itself, so the poll makes all its queries before it opens the
        // processing page.
        PaymentActivity checkout = openCheckout("ord-slow");
        typePassword("135790");
        waitFor(() -> shadowOf(checkout).peekNextStartedActivityForResult() != null);
        Intent processing = shadowOf(checkout).getNextStartedActivityForResult().intent;
        assertEquals(PayResultProcessingActivity.class.getName(), processing.getComponent().getClassName());
        String notifyToken = processing.getStringExtra("notifyToken");
        // Exactly three queries have been made when the checkout gives up and starts the
        // processing page.
        assertEquals(3, PayEndpoints.queries(notifyToken));

        final PayResultProcessingActivity page = start(PayResultProcessingActivity.class, processing);
        page.findViewById(R.id.pay_result_refresh).performClick();
        // Refresh makes a fourth query; the order is still unpaid, so the retry-later toast is
        // shown and the page stays open.
        waitFor(() -> PayEndpoints.queries(notifyToken) == 4 && app.getString(R.string.pay_retry_later).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!page.isFinishing());

        PayEndpoints.markPaid(notifyToken);
        page.findViewById(R.id.pay_result_refresh).performClick();
        // After markPaid the next refresh finds the order paid and finishes the page, and its
        // result Intent carries action 1.
        waitFor(page::isFinishing);
        Intent back = shadowOf(page).getResultIntent();
        assertNotNull(back);
        assertEquals(1, back.getIntExtra("action", 0));
    }
}
