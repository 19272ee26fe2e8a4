/*
 * Lists the whole numbers from minValue to maxValue. Each is formatted with format, or shown plain
 * when format is null.
 */
package com.fenvolin.payment.widget.wheel.adapter;

import android.content.Context;

/**
 * 数字适配器，从minValue到maxValue（含），按format显示，如"%d月"
 */
public class NumericWheelAdapter extends TextWheelAdapter {
    private int minValue;
    private int maxValue;
    private String format;

    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        super(context);
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    @Override
    protected CharSequence getItemText(int index) {
        // Index 0 maps to minValue. With 1 to 12 and "%d月", the count is 12 and index 4 shows
        // "5月".
        int value = minValue + index;
        return format != null ? String.format(format, value) : Integer.toString(value);
    }

    @Override
    public int getItemsCount() {
        return maxValue - minValue + 1;
    }
}
