/*
 * Shows a month/year picker for dates from the current month up to ten years ahead.
 * setSelectedDate() must be called before the dialog is created, because setupWheels() reads the
 * stored values while the base class runs onCreate. setupWheels() also captures the current year,
 * which onClick later adds back to the year wheel's index. Submit dismisses the dialog and reports
 * a 1-based month and an absolute year.
 */
package com.fenvolin.payment.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.android.internal.util.Predicate;
import com.fenvolin.payment.R;
import com.fenvolin.payment.util.ThemeUtils;
import com.fenvolin.payment.widget.wheel.adapter.NumericWheelAdapter;

import java.util.Calendar;

public class MonthYearPickerDialog extends WheelPickerDialog {

    private int selectedYear;
    private int selectedMonth;

    private int currentMonth;
    /**
     * Set in setupWheels and used on submit as the offset of year-wheel row 0.
     */
    int currentYear;

    DateSelectListener listener;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public void setListener(DateSelectListener listener) {
        this.listener = listener;
    }

    public static MonthYearPickerDialog create(Context context) {
        int style = ThemeUtils.getPickDialogStyle(context.getTheme());
        return new MonthYearPickerDialog(context, style);
    }

    public MonthYearPickerDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MonthYearPickerDialog.this.dismiss();

                if (listener != null) {
                    // Converts wheel rows to values. Month row 0 gives month 1; year row 3 gives
                    // currentYear + 3.
                    listener.onDateSelected(monthWheel.getCurrentItem() + 1, currentYear +
                            yearWheel.getCurrentItem());
                }
            }
        });
    }

    /**
     * Takes effect only if called before the wheels are set up. A zero in either argument means
     * the current month is used.
     */
    public void setSelectedDate(int year, int month) {
        this.selectedYear = year;
        this.selectedMonth = month;
    }

    @Override
    protected void setupWheels() {
        Calendar c = Calendar.getInstance();
        currentMonth = c.get(Calendar.MONTH) + 1;
        currentYear = c.get(Calendar.YEAR);

        // Zero in either part counts as "no selection", so both parts reset to the current date
        // together.
        if (selectedYear == 0 || selectedMonth == 0) {
            selectedYear = currentYear;
            selectedMonth = currentMonth;
        }

        // Twelve rows, numbers 1 to 12, each followed by a suffix from the format string.
        NumericWheelAdapter monthAdapter = new NumericWheelAdapter(getContext(), 1, 12, "%d月");
        monthAdapter.setItemResource(R.layout.pay_item_wheel_text);
        monthAdapter.setTextViewResourceId(R.id.text);

        // Eleven rows, from currentYear to currentYear + 10 inclusive.
        NumericWheelAdapter yearAdapter = new NumericWheelAdapter(getContext(), currentYear, currentYear + 10, "%d年");
        yearAdapter.setItemResource(R.layout.pay_item_wheel_text);
        yearAdapter.setTextViewResourceId(R.id.text);

        monthWheel.setAdapter(monthAdapter);
        yearWheel.setAdapter(yearAdapter);

        // Finds the row for selectedYear. A year outside the eleven-year span leaves the year
        // wheel at its default row.
        for (int i = 0; i <= 10; i++) {
            if (selectedYear == currentYear + i) {
                yearWheel.setCurrentItem(i);
            }
        }

        // Converts the 1-based month back to a 0-based row.
        monthWheel.setCurrentItem(selectedMonth - 1);
    }
}
