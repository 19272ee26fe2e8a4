/*
 * Dialog that edits a private copy of a FilterInfo: onFilterChanged clones the given filter and
 * rebuilds the price fields and one check box per platform, whose toggles write straight into the
 * copy's Platform objects. Confirm copies the trimmed prices in, re-seeds the dialog with a fresh
 * clone and passes the edited object to the listener; reset only clears the views. Until
 * onFilterChanged has had a non-null filter, any button just dismisses.
 */
package com.braravik.brand5.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.braravik.brand5.R;
import com.braravik.brand5.bean.FilterInfo;
import com.braravik.brand5.bean.Platform;

/**
 * Search filter: a price range and the platforms of the current result. onFilterChanged shows the
 * filter in force; the confirm button hands a changed copy to the listener.
 */
public class FilterDialog extends Dialog implements OnFilterChangeListener, View.OnClickListener {
    private OnFilterChangeListener listener;
    /**
     * The dialog's working copy, null until onFilterChanged gets a non-null filter.
     */
    private FilterInfo filter;
    private EditText minPriceView;
    private EditText maxPriceView;
    private ViewGroup platformContainer;

    public FilterDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_filter);
        minPriceView = (EditText) findViewById(R.id.min_price);
        maxPriceView = (EditText) findViewById(R.id.max_price);
        platformContainer = (ViewGroup) findViewById(R.id.platform_list);
        findViewById(R.id.layout_confirm).setOnClickListener(this);
        findViewById(R.id.filter_reset).setOnClickListener(this);
    }

    public void setOnFilterChangeListener(OnFilterChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFilterChanged(FilterInfo current) {
        if (current == null) {
            return;
        }
        try {
            filter = (FilterInfo) current.clone();
        } catch (CloneNotSupportedException e) {
            filter = current;
        }
        minPriceView.setText(filter.minPrice);
        maxPriceView.setText(filter.maxPrice);
        // Drops the previous boxes so the container holds exactly one CheckBox per platform, which
        // reset relies on when it casts every child.
        platformContainer.removeAllViews();
        if (filter.platformList != null) {
            for (final Platform platform : filter.platformList) {
                CheckBox box = new CheckBox(getContext());
                box.setText(platform.name);
                box.setChecked(platform.selected);
                box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        platform.selected = isChecked;
                    }
                });
                platformContainer.addView(box);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (filter == null) {
            dismiss();
            return;
        }
        // Reset changes nothing in the copy except platform flags: unchecking a box fires its
        // listener, which clears selected at once.
        if (v.getId() == R.id.filter_reset) {
            minPriceView.setText("");
            maxPriceView.setText("");
            for (int i = 0; i < platformContainer.getChildCount(); i++) {
                ((CheckBox) platformContainer.getChildAt(i)).setChecked(false);
            }
            return;
        }
        // Prices are read from the fields only here, so reset and then closing without confirm
        // leaves the copy's prices as they were.
        filter.minPrice = minPriceView.getText().toString().trim();
        filter.maxPrice = maxPriceView.getText().toString().trim();
        FilterInfo changed = filter;
        // the dialog keeps working on its own copy, the listener keeps the one handed on
        onFilterChanged(changed);
        if (listener != null) {
            listener.onFilterChanged(changed);
        }
        dismiss();
    }
}
