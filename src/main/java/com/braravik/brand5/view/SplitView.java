/*
 * Shows a divider whose height comes from the first attribute of the bj_SplitView styleable,
 * applied to the split_view child inflated from the split_view layout.
 */
package com.braravik.brand5.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.braravik.brand5.R;

public class SplitView extends LinearLayout {

    /**
     * 分割线高度
     */
    private int height;

    public SplitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.bj_SplitView);
        // Index 0 is the styleable's first attribute; when it is absent the height is 0, and the
        // pixel value is truncated, e.g. 1.5px becomes 1.
        height = (int) typedArray.getDimension(0, 0);
        typedArray.recycle();

        View splitView = LayoutInflater.from(context).inflate(R.layout.split_view, this);

        View v = splitView.findViewById(R.id.split_view);
        ViewGroup.LayoutParams params = v.getLayoutParams();
        params.height = height;
        v.setLayoutParams(params);
    }
}
