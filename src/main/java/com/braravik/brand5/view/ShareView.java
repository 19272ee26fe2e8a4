/*
 * A vertical, horizontally centered column that inflates an icon and a label from
 * bl_share_column_layout and keeps references to both; this class never sets their content.
 */
package com.braravik.brand5.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.internal.util.Predicate;
import com.braravik.brand5.R;

public class ShareView extends LinearLayout {
    private ImageView iconView;
    private TextView labelView;

    // Never runs; it only references Predicate
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public ShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // Inflating with this as the root attaches the layout's children directly to this
        // LinearLayout, so the lookups below find them.
        LayoutInflater.from(context).inflate(R.layout.bl_share_column_layout, this);
        iconView = (ImageView) findViewById(R.id.column_icon);
        labelView = (TextView) findViewById(R.id.column_label);
    }
}
