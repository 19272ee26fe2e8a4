/*
 * The contract a wheel uses to get its items: a count, a view per index with optional reuse, a
 * blank view for slots outside the data, and observer registration.
 */
package com.fenvolin.payment.widget.wheel.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * 滚轮控件的数据适配器
 */
public interface WheelAdapter {
    /** item的个数 */
    int getItemsCount();

    /**
     * 第index个item的View
     *
     * @param convertView
     *              可复用的View，可能为null
     */
    View getItemView(int index, View convertView, ViewGroup parent);

    /** 数据范围外（非循环滚轮的首尾）用来占位的空View */
    View getEmptyItemView(View convertView, ViewGroup parent);

    void registerDataSetObserver(DataSetObserver observer);

    void unregisterDataSetObserver(DataSetObserver observer);
}
