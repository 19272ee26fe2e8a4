/*
 * Makes a ListView report the combined height of all its rows instead of scrolling inside a
 * bounded height.
 */
package com.fenvolin.payment.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.android.internal.util.Predicate;

public class NoScrollListView extends ListView {

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	public NoScrollListView(Context context) {
		super(context);
	}

	public NoScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NoScrollListView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * AT_MOST with Integer.MAX_VALUE >> 2, the largest size that fits beside a MeasureSpec's mode
	 * bits, makes ListView measure every row and take their summed height.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// 重新设置heightMeasureSpec
		super.onMeasure(
				widthMeasureSpec,
				MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
						MeasureSpec.AT_MOST));

	}

}
