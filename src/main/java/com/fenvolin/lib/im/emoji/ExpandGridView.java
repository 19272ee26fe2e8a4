/*
 * A GridView measured to the full height of all its rows instead of the height it is offered.
 */
package com.fenvolin.lib.im.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import com.android.internal.util.Predicate;

class ExpandGridView extends GridView {

	// Never true; only keeps a class reference to Predicate.
	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	public ExpandGridView(Context context) {
		super(context);
	}
	
	public ExpandGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Shifting by 2 keeps the size within the bits a MeasureSpec leaves for the size; AT_MOST
		// with that bound lets the grid take the height of every row.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

}
