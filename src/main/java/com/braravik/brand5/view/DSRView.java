/*
 * Builds one row of a detailed rating breakdown. It inflates dsr_layout into itself, fills the
 * title and score text from a DsrItem, and shows or hides the row's divider. setTextSize resizes
 * both text views together.
 */
package com.braravik.brand5.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braravik.brand5.R;
import com.braravik.brand5.model.DsrItem;

/**
 * 描述：细分评分<br>
 */
public class DSRView extends LinearLayout {

    public DSRView(Context context, DsrItem item, boolean hideDivider) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.dsr_layout, this);
        TextView title = (TextView) findViewById(R.id.desc_tips);
        title.setText(item.title);
        TextView score = (TextView) findViewById(R.id.desc);
        parsePercent(item.percent);
        score.setText(item.score);
        View divider = findViewById(R.id.h_divider);
        // Visibility is set explicitly in both branches, so the layout's default for the divider
        // does not decide the result.
        if (hideDivider) {
            divider.setVisibility(View.GONE);
        } else {
            divider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Strips every "%" and parses the rest, so "85.5%" gives 85.5; a null or non-numeric string is
     * caught and yields 0.
     */
    private float parsePercent(String p) {
        float result = 0;

        try {
            String tmp = new String(p);
            result = Float.parseFloat(tmp.replaceAll("%", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public void setTextSize(int size) {
        ((TextView) findViewById(R.id.desc_tips)).setTextSize(size);
        ((TextView) findViewById(R.id.desc)).setTextSize(size);
    }

}
