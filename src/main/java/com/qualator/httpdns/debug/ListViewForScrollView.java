/*
 * ListView that measures its height against a large AT_MOST bound instead of the parent's
 * constraint, so it grows to fit all its rows rather than scrolling within a limited height.
 */
package com.qualator.httpdns.debug;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.android.internal.util.Predicate;

public class ListViewForScrollView extends ListView {
	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	public ListViewForScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ListViewForScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public ListViewForScrollView(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Width keeps the parent's spec; only the height constraint is replaced.
		int expandSpec = MeasureSpec.makeMeasureSpec(536870911, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
