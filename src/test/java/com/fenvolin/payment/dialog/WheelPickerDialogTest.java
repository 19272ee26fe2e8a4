/*
 * Tests the card form's wheel pickers under Robolectric, inside a bare Activity given PaySDKTheme,
 * without starting the app. drag sends synthetic touch events that move a wheel by whole rows. It
 * then steps the main looper frame by frame until the scroll animation settles, so getCurrentItem
 * reads the final row. Each test creates a dialog, sets its listener, shows it and idles the
 * looper so the wheels are laid out with a size. It then reads the wheels by id, drags them,
 * clicks btn_submit and checks the values the listener received.
 */
package com.fenvolin.payment.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.fenvolin.payment.R;
import com.fenvolin.payment.model.BankInfo;
import com.fenvolin.payment.model.CardType;
import com.fenvolin.payment.widget.wheel.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;

/**
 * The card form's wheel pickers (expiry month/year, bank and card type), as the card-info screen
 * creates them from a payment-themed activity.
 */
@RunWith(RobolectricTestRunner.class)
// the library's widget on its own: not under the app's Brand5Application
@Config(application = Application.class)
public class WheelPickerDialogTest {
    private Activity activity;

    @Before
    public void setUp() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class);
        // The theme is set before setup() creates the activity, so the dialogs' layouts resolve
        // against it.
        controller.get().setTheme(R.style.PaySDKTheme);
        activity = controller.setup().get();
    }

    /** Drags a wheel by whole rows (negative: up, to later items) and releases it without a fling. */
    private static void drag(WheelView wheel, int rows) {
        // One row is taken as a fifth of the wheel's height; for example, a 500 px wheel gives 100
        // px rows.
        int rowHeight = wheel.getHeight() / 5;
        float x = wheel.getWidth() / 2f;
        float y = wheel.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        touch(wheel, t, t, MotionEvent.ACTION_DOWN, x, y);
        // One move per row, each a full second after the last, keeps the release velocity low
        // enough that the wheel settles on the dragged row instead of flinging.
        for (int i = 1; i <= Math.abs(rows); i++) {
            // The sign of rows sets the direction: with rows = -2 and 100 px rows, the moves go to
            // y - 100 and then y - 200.
            touch(wheel, t, t + i * 1000, MotionEvent.ACTION_MOVE, x, y + Integer.signum(rows) * i * rowHeight);
        }
        // The release comes one second after the last move, at the final offset.
        touch(wheel, t, t + (Math.abs(rows) + 1) * 1000, MotionEvent.ACTION_UP, x, y + rows * rowHeight);
        // The scroller animates by the clock: let it run frame by frame until the wheel has settled.
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // The loop runs at most 100 frames of 20 ms, about two seconds of clock; if the looper is
        // still busy after that, the assertion below fails.
        for (int i = 0; i < 100 && !looper.isIdle(); i++) {
            // SystemClock.sleep advances the clock the scroller's animation reads, so each task
            // that runs sees time pass.
            SystemClock.sleep(20);
            looper.runOneTask();
        }
        assertTrue(looper.isIdle());
    }

    private static void touch(WheelView wheel, long down, long at, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, at, action, x, y, 0);
        wheel.onTouchEvent(event);
        // The event is recycled once it has been dispatched, because the wheel does not keep it.
        event.recycle();
    }

    @Test
    public void theExpiryPickerStartsAtTheGivenDateAndReportsTheDraggedMonth() {
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        final int[] picked = new int[2];
        MonthYearPickerDialog dialog = MonthYearPickerDialog.create(activity);
        // Month 5 is shown at index 4, because months are 1-based while wheel items start at 0,
        // and year thisYear + 2 at index 2, because the year wheel starts at the current year.
        dialog.setSelectedDate(thisYear + 2, 5);
        dialog.setListener(new DateSelectListener() {
            @Override
            public void onDateSelected(int month, int year) {
                picked[0] = month;
                picked[1] = year;
            }
        });
        dialog.show();
        // Idling finishes the layout and any work posted by show before the wheels are read.
        shadowOf(Looper.getMainLooper()).idle();

        WheelView months = (WheelView) dialog.findViewById(R.id.wheel_month);
        WheelView years = (WheelView) dialog.findViewById(R.id.wheel_year);
        assertEquals(4, months.getCurrentItem());
        assertEquals(2, years.getCurrentItem());

        // Dragging up two rows moves the month from index 4 to 6, which is reported as month 7.
        drag(months, -2);
        assertEquals(6, months.getCurrentItem());
        // Dragging down two rows moves the year from index 2 to 0, the current year.
        drag(years, 2);
        assertEquals(0, years.getCurrentItem());

        dialog.findViewById(R.id.btn_submit).performClick();
        assertEquals(7, picked[0]);
        assertEquals(thisYear, picked[1]);
        // Submitting dismisses the dialog after it notifies the listener.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theBankPickerOffersTheChosenBanksCardTypes() {
        CardType debit = new CardType("DC", "储蓄卡");
        CardType credit = new CardType("CC", "信用卡");
        BankInfo icbc = new BankInfo("工商银行", "ICBC");
        BankInfo cmb = new BankInfo("招商银行", "CMB");
        // CMB is offered under both card types, while ICBC is offered only as a debit card.
        LinkedHashMap<CardType, ArrayList<BankInfo>> byType = new LinkedHashMap<CardType, ArrayList<BankInfo>>();
        byType.put(debit, new ArrayList<BankInfo>(Arrays.asList(icbc, cmb)));
        byType.put(credit, new ArrayList<BankInfo>(Arrays.asList(cmb)));

        final Object[] picked = new Object[2];
        BankCardPickerDialog dialog = BankCardPickerDialog.create(activity, byType, null, null);
        dialog.setListener(new CardSelectListener() {
            @Override
            public void onSelected(CardType cardType, BankInfo bank) {
                picked[0] = cardType;
                picked[1] = bank;
            }
        });
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();

        // The bank picker reuses the month and year wheel ids: banks are on wheel_month, card
        // types on wheel_year.
        WheelView banks = (WheelView) dialog.findViewById(R.id.wheel_month);
        WheelView cards = (WheelView) dialog.findViewById(R.id.wheel_year);
        assertEquals(2, banks.getAdapter().getItemsCount());
        // The first bank, ICBC, offers only the debit type, so the card wheel starts with one
        // item.
        assertEquals(1, cards.getAdapter().getItemsCount());

        drag(banks, -1);
        // Moving to CMB refills the card wheel with both types; dragging it up one row selects
        // credit.
        assertEquals(2, cards.getAdapter().getItemsCount());
        drag(cards, -1);

        dialog.findViewById(R.id.btn_submit).performClick();
        assertEquals(credit, picked[0]);
        assertEquals(cmb, picked[1]);
    }
}
