/*
 * Supplies text item views for a wheel; subclasses give only the count and the text for each
 * index. An item view is a plain TextView unless setItemResource gave a layout. The text goes into
 * the view itself unless setTextViewResourceId named a child. Call both setters before the first
 * view is built, because a reused convertView keeps the shape it was made with.
 */
package com.fenvolin.payment.widget.wheel.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.List;

/**
 * 文字item的适配器基类<br>
 * item布局由setItemResource指定，文字显示在setTextViewResourceId指定的TextView中
 */
public abstract class TextWheelAdapter implements WheelAdapter {
    protected Context context;
    private int itemResourceId;
    private int textViewResourceId;
    private List<DataSetObserver> observers = new LinkedList<DataSetObserver>();

    protected TextWheelAdapter(Context context) {
        this.context = context;
    }

    /** 第index个item显示的文字 */
    protected abstract CharSequence getItemText(int index);

    public void setItemResource(int itemResourceId) {
        this.itemResourceId = itemResourceId;
    }

    public void setTextViewResourceId(int textViewResourceId) {
        this.textViewResourceId = textViewResourceId;
    }

    @Override
    public View getItemView(int index, View convertView, ViewGroup parent) {
        // An out-of-range index returns null instead of a view; getEmptyItemView provides the
        // placeholder for such slots.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        View view = convertView != null ? convertView : createView(parent);
        getTextView(view).setText(getItemText(index));
        return view;
    }

    @Override
    public View getEmptyItemView(View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : createView(parent);
        getTextView(view).setText("");
        return view;
    }

    private View createView(ViewGroup parent) {
        if (itemResourceId == 0) {
            return new TextView(context);
        }
        // With attachToRoot false, the parent's layout params apply but the view is not added; the
        // caller adds it.
        return LayoutInflater.from(context).inflate(itemResourceId, parent, false);
    }

    private TextView getTextView(View view) {
        if (textViewResourceId == 0) {
            // With no text id, the whole item view is cast. A custom layout used without
            // setTextViewResourceId must therefore have a TextView as its root.
            return (TextView) view;
        }
        return (TextView) view.findViewById(textViewResourceId);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observers.remove(observer);
    }
}
