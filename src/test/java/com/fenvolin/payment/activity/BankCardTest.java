/*
 * Drives the payment card screens under Robolectric against a local stub cashier server. Each test
 * moves from screen to screen by reading the intent an activity started, building the next
 * activity from that intent, and passing results back by hand with receiveResult. User 10086
 * starts with one bound card and user 10010 with none. addCard binds a card for 10010 and leaves
 * the set-password screen queued on the application, so the password test depends on calling it
 * first. The helpers type and started wrap the number keyboard and the polling for a started
 * activity, while waitFor, start and withText come from AppTestSupport.
 */
package com.fenvolin.payment.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.braravik.brand5.AppTestSupport;
import com.fenvolin.payment.R;
import com.fenvolin.payment.net.RequestHandle;
import com.fenvolin.payment.net.RequestTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.endpoints.PayCardEndpoints;

/**
 * My bank cards as the app's UserActivity opens them (userId, uss), against the local cashier server:
 * the bound card is listed, its detail unbinds it and the list comes back without it; a card is added
 * (card BIN lookup, owner form, SMS code: a wrong code is refused, the right one binds), and leaving the
 * card number screen cancels its pending card BIN lookup; the payment password is set with the ticket
 * binding gave and changed only with the right old password, and a forgotten one is reset after the
 * bound card's data and an SMS code check; the supported banks come from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class BankCardTest extends AppTestSupport {
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Fetched again before each test, so no test holds a stale application.
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void aBoundCardIsListedAndUnbindingTakesItOffTheList() throws Exception {
        Intent open = new Intent(app, MyBankCardActivity.class).putExtra("userId", "10086").putExtra("uss", "uss-10086");
        final MyBankCardActivity cards = start(MyBankCardActivity.class, open);
        final ListView list = (ListView) cards.findViewById(R.id.bank_list);
        // The list is filled asynchronously from the server, so the test polls until the adapter
        // exists and holds user 10086's single card.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);

        // Clicking the row starts the detail screen for a result, and the next line picks up that
        // intent.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        ShadowActivity.IntentForResult detailIntent = shadowOf(cards).getNextStartedActivityForResult();
        assertEquals(BankCardDetailActivity.class.getName(), detailIntent.intent.getComponent().getClassName());

        // The detail activity is built from the very intent the list sent, so it gets the card's
        // extras.
        final BankCardDetailActivity detail = Robolectric.buildActivity(BankCardDetailActivity.class,
                detailIntent.intent).setup().get();
        detail.findViewById(R.id.button_contact_binding).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The unbind is sent only after the confirm dialog's right button is clicked.
        confirm.findViewById(R.id.dlg_right_btn).performClick();
        waitFor(detail::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());

        // Robolectric does not deliver the result by itself; handing RESULT_OK to the list makes
        // it reload from the server.
        shadowOf(cards).receiveResult(detailIntent.intent, Activity.RESULT_OK, null);
        waitFor(() -> list.getAdapter().getCount() == 0);
        // With no cards left, the list screen shows the bind-new-card container.
        assertEquals(android.view.View.VISIBLE, cards.findViewById(R.id.container_bind_new_card).getVisibility());
    }

    /** Types digits on the screen's number keyboard. */
    private static void type(Activity activity, String digits) throws Exception {
        // Each digit is found on the keyboard by its label text and clicked, so the keys must show
        // single digits.
        View keyboard = activity.findViewById(R.id.pay_key_board);
        for (char c : digits.toCharArray()) {
            withText(keyboard, String.valueOf(c)).performClick();
        }
        // Runs the work the clicks posted to the main looper before the caller checks the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ShadowActivity.IntentForResult started(final Activity activity) throws Exception {
        // A one-element array lets the lambda store the intent it finds, since a lambda can only
        // capture effectively final locals.
        final ShadowActivity.IntentForResult[] next = new ShadowActivity.IntentForResult[1];
        // Polls because screens start their next activity after a server reply, not directly
        // within the click.
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivityForResult()) != null);
        return next[0];
    }

    /**
     * User 10010 adds a card from My bank cards: card number, owner form, SMS code (first a wrong one).
     * Returns the list screen; the set-password screen binding opened is the next started activity.
     */
    private MyBankCardActivity addCard() throws Exception {
        Intent open = new Intent(app, MyBankCardActivity.class).putExtra("userId", "10010").putExtra("uss", "uss-10010");
        final MyBankCardActivity cards = start(MyBankCardActivity.class, open);
        final ListView list = (ListView) cards.findViewById(R.id.bank_list);
        waitFor(() -> list.getAdapter() != null
                && cards.findViewById(R.id.container_bind_new_card).getVisibility() == View.VISIBLE);
        // User 10010 has no bound card at the start.
        assertEquals(0, list.getAdapter().getCount());
        cards.findViewById(R.id.btn_bind_new_card).performClick();
        ShadowActivity.IntentForResult toNumber = started(cards);

        InputBankcardNumberActivity number = Robolectric.buildActivity(InputBankcardNumberActivity.class,
                toNumber.intent).setup().get();
        ((EditText) number.findViewById(R.id.edit_card_number)).setText("6214 8300 1234 5678");
        number.findViewById(R.id.btn_next_step).performClick();
        ShadowActivity.IntentForResult toInfo = started(number);

        InputBankcardInfoActivity info = Robolectric.buildActivity(InputBankcardInfoActivity.class,
                toInfo.intent).setup().get();
        // The card type shown comes from the card BIN lookup the number screen made for this
        // number.
        assertEquals("招商银行 储蓄卡", ((TextView) info.findViewById(R.id.text_card_type)).getText().toString());
        ((EditText) info.findViewById(R.id.edit_card_owner)).setText("王五");
        ((EditText) info.findViewById(R.id.edit_owner_id_number)).setText("110101199001011234");
        ((EditText) info.findViewById(R.id.edit_phone_number)).setText("13800138000");
        info.findViewById(R.id.btn_next_step).performClick();
        ShadowActivity.IntentForResult toSms = started(info);

        final SmsCodeVerifyActivity sms = start(SmsCodeVerifyActivity.class, toSms.intent);
        // Reads from the stub server the code it sent to this phone number.
        String code = PayCardEndpoints.smsCodeSentTo("13800138000");
        // Chooses a wrong code that can never equal the real one: "111111" if the real code is
        // "000000", otherwise "000000".
        String wrong = code.equals("000000") ? "111111" : "000000";
        ((EditText) sms.findViewById(R.id.edit_sms_code)).setText(wrong);
        sms.findViewById(R.id.btn_next_step).performClick();
        waitFor(() -> "短信验证码错误，请重新输入".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code leaves the SMS screen open for another try.
        assertTrue(!sms.isFinishing());

        ((EditText) sms.findViewById(R.id.edit_sms_code)).setText(code);
        sms.findViewById(R.id.btn_next_step).performClick();
        waitFor(sms::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(sms).getResultCode());

        // The results go back down the screens to the list, which loads again.
        shadowOf(info).receiveResult(toSms.intent, Activity.RESULT_OK, shadowOf(sms).getResultIntent());
        assertTrue(info.isFinishing());
        shadowOf(number).receiveResult(toInfo.intent, Activity.RESULT_OK, shadowOf(info).getResultIntent());
        assertTrue(number.isFinishing());
        // The list screen reloads on this result, which the calling test then waits for.
        shadowOf(cards).receiveResult(toNumber.intent, Activity.RESULT_OK, shadowOf(number).getResultIntent());
        return cards;
    }

    @Test
    public void aCardIsAddedWithTheRightSmsCodeAfterAWrongOneIsRefused() throws Exception {
        MyBankCardActivity cards = addCard();
        final ListView list = (ListView) cards.findViewById(R.id.bank_list);
        // The new card now appears on the list.
        waitFor(() -> list.getAdapter().getCount() == 1);
        // Once a card is bound, the add-card container is shown.
        assertEquals(View.VISIBLE, cards.findViewById(R.id.add_bank_container).getVisibility());
    }

    @Test
    public void leavingTheCardNumberScreenCancelsItsCardBinRequest() throws Exception {
        // The number screen is opened directly, with the extras it expects from the list screen.
        Intent open = new Intent(app, InputBankcardNumberActivity.class)
                .putExtra("uid", "kd10010").putExtra("buyerId", "10010").putExtra("uss", "uss-10010");
        ActivityController<InputBankcardNumberActivity> screen = Robolectric.buildActivity(InputBankcardNumberActivity.class, open).setup();
        ((EditText) screen.get().findViewById(R.id.edit_card_number)).setText("6214 8300 1234 5678");
        // Starts the card BIN lookup; the test does not wait, so the request is still pending when
        // the screen is destroyed.
        screen.get().findViewById(R.id.btn_next_step).performClick();
        Fragment numberFragment = screen.get().getSupportFragmentManager().getFragments().get(0);
        // The pending task is reached through the first fragment's cardBinRequest handle, which
        // holds a reference to the task.
        RequestTask task = ((RequestHandle) ReflectionHelpers.getField(numberFragment, "cardBinRequest")).taskRef.get();
        // Driving the activity through pause, stop and destroy must cancel the lookup.
        screen.pause().stop().destroy();
        assertTrue(task.isCancelled());
    }

    @Test
    public void aPasswordIsSetThenChangedOnlyWithTheRightOldOne() throws Exception {
        addCard();
        // The user had no password: binding gave a ticket to set one.
        Intent toSet = shadowOf(app).getNextStartedActivity();
        assertEquals(PaymentPasswordSetActivity.class.getName(), toSet.getComponent().getClassName());
        final PaymentPasswordSetActivity set = start(PaymentPasswordSetActivity.class, toSet);
        // The password is typed twice: once to enter it and once to confirm it.
        type(set, "246810");
        type(set, "246810");
        set.findViewById(R.id.pay_password_set_ensure).performClick();
        waitFor(set::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(set).getResultCode());

        Intent open = new Intent(app, PasswordModifyActivity.class)
                .putExtra("uid", "kd10010").putExtra("buyerId", "10010").putExtra("uss", "uss-10010");
        final PasswordModifyActivity modify = start(PasswordModifyActivity.class, open);
        final TextView prompt = (TextView) modify.findViewById(R.id.modify_prompt);
        // A wrong old password must bring up a dialog showing the password error text.
        type(modify, "135790");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "支付密码错误") != null);
        // The dialog is dismissed so that the screen takes the next six digits.
        ShadowDialog.getLatestDialog().dismiss();

        type(modify, "246810");
        final String newPrompt = app.getString(R.string.pay_input_new_password);
        // The prompt changes to the new-password text only after the server accepts the old
        // password.
        waitFor(() -> newPrompt.equals(prompt.getText().toString()));
        // The new password is entered and confirmed in the same way as in the set screen.
        type(modify, "975310");
        type(modify, "975310");
        waitFor(modify::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(modify).getResultCode());

        // The new password is the one that now passes the old-password check.
        final PasswordModifyActivity again = start(PasswordModifyActivity.class, open);
        final TextView againPrompt = (TextView) again.findViewById(R.id.modify_prompt);
        type(again, "975310");
        waitFor(() -> newPrompt.equals(againPrompt.getText().toString()));
    }

    @Test
    public void aForgottenPasswordIsResetAfterTheBoundCardAndAnSmsCodeCheck() throws Exception {
        Intent open = new Intent(app, MyBankCardActivity.class).putExtra("userId", "10086").putExtra("uss", "uss-10086");
        final MyBankCardActivity cards = start(MyBankCardActivity.class, open);
        // The password management entry appears only after the screen has loaded user 10086's
        // data.
        waitFor(() -> cards.findViewById(R.id.manage_password_container).getVisibility() == View.VISIBLE);
        cards.findViewById(R.id.manage_password_container).performClick();
        Intent toManage = started(cards).intent;

        PasswordManageActivity manage = start(PasswordManageActivity.class, toManage);
        manage.findViewById(R.id.forget_pwd_container).performClick();
        ShadowActivity.IntentForResult toPick = started(manage);

        PickBankCardActivity pick = start(PickBankCardActivity.class, toPick.intent);
        final ListView list = (ListView) pick.findViewById(R.id.list_pick_bankcard);
        // The pick screen lists the user's single bound card.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        ShadowActivity.IntentForResult toInfo = started(pick);

        InputBankcardInfoActivity info = start(InputBankcardInfoActivity.class, toInfo.intent);
        ((EditText) info.findViewById(R.id.edit_card_owner)).setText("张三");
        ((EditText) info.findViewById(R.id.edit_owner_id_number)).setText("110101198001011111");
        ((EditText) info.findViewById(R.id.edit_phone_number)).setText("13900139000");
        info.findViewById(R.id.btn_next_step).performClick();
        ShadowActivity.IntentForResult toSms = started(info);

        SmsCodeVerifyActivity sms = start(SmsCodeVerifyActivity.class, toSms.intent);
        ((EditText) sms.findViewById(R.id.edit_sms_code)).setText(PayCardEndpoints.smsCodeSentTo("13900139000"));
        sms.findViewById(R.id.btn_next_step).performClick();
        // For a reset, a right SMS code leads to the set-password screen, started for a result.
        ShadowActivity.IntentForResult toSet = started(sms);

        final PaymentPasswordSetActivity set = start(PaymentPasswordSetActivity.class, toSet.intent);
        type(set, "112233");
        type(set, "112233");
        set.findViewById(R.id.pay_password_set_ensure).performClick();
        waitFor(set::isFinishing);
        // The SMS screen finishes once it receives the set screen's OK result.
        shadowOf(sms).receiveResult(toSet.intent, Activity.RESULT_OK, null);
        assertTrue(sms.isFinishing());

        // The reset password is the one that now passes the old-password check.
        Intent toModify = new Intent(app, PasswordModifyActivity.class)
                .putExtra("uid", "kd10086").putExtra("buyerId", "10086").putExtra("uss", "uss-10086");
        PasswordModifyActivity modify = start(PasswordModifyActivity.class, toModify);
        final TextView prompt = (TextView) modify.findViewById(R.id.modify_prompt);
        // The reset password passes as the old password, which moves the prompt on to the
        // new-password text.
        type(modify, "112233");
        final String newPrompt = app.getString(R.string.pay_input_new_password);
        waitFor(() -> newPrompt.equals(prompt.getText().toString()));
    }

    @Test
    public void theSupportedBanksComeFromTheServerByCardType() throws Exception {
        Intent open = new Intent(app, SupportBankCardsActivity.class)
                .putExtra("uid", "kd10086").putExtra("buyerId", "10086").putExtra("uss", "uss-10086");
        SupportBankCardsActivity banks = start(SupportBankCardsActivity.class, open);
        final ExpandableListView list = (ExpandableListView) banks.findViewById(R.id.support_banks_list);
        // The server's banks are grouped into two groups, and the test waits until both have
        // loaded.
        waitFor(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 2);
        // The first group holds two banks and the second one.
        assertEquals(2, list.getExpandableListAdapter().getChildrenCount(0));
        assertEquals(1, list.getExpandableListAdapter().getChildrenCount(1));
    }
}
