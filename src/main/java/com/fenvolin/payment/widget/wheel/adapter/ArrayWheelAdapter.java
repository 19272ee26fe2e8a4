/*
 * Shows each array element as its text and a null element as an empty line. The item count is the
 * array length, read at every call.
 */
package com.fenvolin.payment.widget.wheel.adapter;

import android.content.Context;

/**
 * 数组适配器，item显示元素的toString()
 */
public class ArrayWheelAdapter<T> extends TextWheelAdapter {
    private T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        super(context);
        this.items = items;
    }

    @Override
    protected CharSequence getItemText(int index) {
        T item = items[index];
        return item == null ? "" : item.toString();
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }
}
