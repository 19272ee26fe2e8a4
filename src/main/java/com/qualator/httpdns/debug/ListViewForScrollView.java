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

	public ListViewForScrollView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
		super(paramContext, paramAttributeSet, paramInt);
	}

	public ListViewForScrollView(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
	}
	
	public ListViewForScrollView(Context paramContext) {
		super(paramContext);
	}

	@Override
	protected void onMeasure(int paramInt1, int paramInt2) {
		// 536870911 is Integer.MAX_VALUE >> 2. Measuring with AT_MOST this size makes the list
		// take the height of all its rows, so inside a ScrollView every item shows.
		int i = MeasureSpec.makeMeasureSpec(536870911, MeasureSpec.AT_MOST);
		super.onMeasure(paramInt1, i);
	}
}
