/*
 * Inflates the evaluation row layout into this LinearLayout. It keeps no state and sets no click
 * handling of its own.
 */
package com.braravik.brand5.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.braravik.brand5.R;

/**
 * The product page's "trial reports" row; the page opens the reports when it is tapped.
 */
public class EvaluateView extends LinearLayout {

	public EvaluateView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.bj_product_evaluate_view, this);
	}
}
