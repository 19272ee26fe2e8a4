/*
 * Places children left to right and wraps to a new row when the next one would cross the right
 * padding edge, with configurable gaps between children and between rows. onMeasure and onLayout
 * apply the same wrap rule to measured widths, so layout reproduces the rows that measure counted
 * when it gets the same width.
 */
package com.braravik.brand5.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.braravik.brand5.R;

public class FlowLayout extends ViewGroup {

	private int verticalSpacing = 0;
	private int horizontalSpacing = 0;

	public FlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.bj_FlowLayout);
		// Index 1 of the styleable is the vertical gap and index 0 the horizontal gap.
		verticalSpacing = typedArray.getDimensionPixelSize(1, 0);
		horizontalSpacing = typedArray.getDimensionPixelSize(0, 0);
		typedArray.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int mode = MeasureSpec.getMode(widthMeasureSpec);

		// With no width limit there is nothing to wrap against, so the default ViewGroup
		// measurement is used.
		if (mode == MeasureSpec.UNSPECIFIED) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}

		int count = getChildCount();

		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int width = widthSize - getPaddingLeft() - getPaddingRight();
		int startX = getPaddingLeft();
		int rowHeight = 0;
		int totalHeight = 0;

		for (int i = 0; i < count; i++) {
			final View child = getChildAt(i);
			if (child.getVisibility() != View.GONE) {
				int widthSpec =
						MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);
				// Each child may be as wide as the content area; a height spec of 0 is
				// UNSPECIFIED, so the child picks its own height.
				child.measure(widthSpec, 0);
				int childWidth = child.getMeasuredWidth();
				int childHeight = child.getMeasuredHeight();

				// Example with content width 300 and gap 10: widths 120, 120, 120 move startX to
				// 130 then 260, and 260 + 120 > 300, so the third child opens a second row.
				if (startX + childWidth > width + getPaddingLeft()) {
					totalHeight += rowHeight + verticalSpacing;
					rowHeight = 0;
					startX = getPaddingLeft();
				}
				startX += childWidth + horizontalSpacing;
				rowHeight = Math.max(rowHeight, childHeight);
			}
		}
		// The last row is added here because rows are only summed when a later child wraps.
		totalHeight += rowHeight + getPaddingTop() + getPaddingBottom();

		setMeasuredDimension(getPaddingLeft() + width + getPaddingRight(), totalHeight);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int count = getChildCount();

		int width = r - l - getPaddingLeft() - getPaddingRight();

		int startX = getPaddingLeft();
		int startY = getPaddingTop();
		int rowHeight = 0;

		for (int i = 0; i < count; i++) {
			final View child = getChildAt(i);
			if (child.getVisibility() != View.GONE) {
				int childWidth = child.getMeasuredWidth();
				int childHeight = child.getMeasuredHeight();

				if (startX + childWidth > width + getPaddingLeft()) {
					startY += rowHeight + verticalSpacing;
					rowHeight = 0;
					startX = getPaddingLeft();
				}

				child.layout(startX, startY,
						startX + childWidth, startY + childHeight);
				rowHeight = Math.max(rowHeight, childHeight);
				startX += horizontalSpacing + childWidth;
			}
		}
	}

}
