/*
 * Arranges children in a fixed number of equal-width columns, filling rows left to right, each row
 * as tall as its tallest child. Measure and layout compute the same cell width, and an optional
 * divider drawable is painted into the gaps before the children are drawn. Every child takes a
 * cell, visible or not.
 */
package com.braravik.brand5.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.braravik.brand5.R;

public class GridLayout extends ViewGroup {

	private int columnCount = 1;
	private int verticalSpacing = 0;
	private int horizontalSpacing = 0;
	private Drawable divider;

	public GridLayout(Context context) {
		this(context, null);
	}

	public GridLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		columnCount = 3;
		TypedArray typedArray =
				context.obtainStyledAttributes(attrs, R.styleable.bj_GridLayout);
		// The attribute default of 1 replaces the 3 assigned above, so a layout without the
		// attribute gets one column.
		columnCount = typedArray.getInteger(0, 1);
		verticalSpacing = (int)typedArray.getDimension(2, 0);
		horizontalSpacing = (int)typedArray.getDimension(1, 0);
		divider = typedArray.getDrawable(3);
		typedArray.recycle();
	}

	public void setColumnCount(int count) {
		columnCount = count;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = 0;

		if (widthSize > 0) {
			int width = widthSize - getPaddingLeft() - getPaddingRight();
			// A column count below 1 is treated as 1 and negative gaps as 0, so the cell width
			// never divides by zero.
			int colCount = columnCount > 0 ? columnCount : 1;
			int horizontalMargin = horizontalSpacing > 0 ? horizontalSpacing : 0;
			int verticalMargin = verticalSpacing > 0 ? verticalSpacing : 0;
			// Example: content width 320, 3 columns and a gap of 10 give (320 - 20) / 3 = 100 px
			// per cell.
			float cellWidth = (width - horizontalMargin * (colCount - 1)) / (float)colCount;

			int count = getChildCount();
			int rows = 0;
			int cols = 0;
			int maxHeightInRow = 0;

			for (int i = 0; i < count; i++) {
				View child = getChildAt(i);
				child.measure(MeasureSpec.makeMeasureSpec((int)cellWidth, MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(heightMeasureSpec, MeasureSpec.UNSPECIFIED));
				int childHeight = child.getMeasuredHeight();

				maxHeightInRow = maxHeightInRow >= childHeight ? maxHeightInRow : childHeight;

				// A row closes after its last column or at the last child, so a short final row
				// still adds its height; the gap is added only between rows.
				if (cols < colCount - 1 && i != count - 1) {
					cols++;
				} else {
					heightSize += maxHeightInRow;
					if (rows > 0) {
						heightSize += verticalMargin;
					}
					rows++;

					cols = 0;
					maxHeightInRow = 0;
				}
			}
			heightSize += getPaddingTop() + getPaddingBottom();
		} else {
			heightSize = heightMeasureSpec;
		}
		setMeasuredDimension(widthSize, heightSize);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int count = getChildCount();

		if (count == 0) {
			return;
		}

		int width = r - l - getPaddingLeft() - getPaddingRight();

		int colCount = columnCount > 0 ? columnCount : 1;
		int horizontalMargin = horizontalSpacing > 0 ? horizontalSpacing : 0;
		int verticalMargin = verticalSpacing > 0 ? verticalSpacing : 0;
		float cellWidth = (width - horizontalMargin * (colCount - 1)) / (float)colCount;

		int top = getPaddingTop();
		float left = getPaddingLeft();

		int cols = 0;
		int maxHeightInRow = 0;

		for (int i = 0; i < count; i++) {
			final View child = getChildAt(i);
			int height = child.getMeasuredHeight();

			child.layout((int)left, top, (int)(left + cellWidth), top + height);

			maxHeightInRow = maxHeightInRow >= height ? maxHeightInRow : height;
			// Layout wraps on the same column counter as measure, moving down by the row's tallest
			// child plus the gap.
			if (cols >= colCount - 1) {
				left = getPaddingLeft();
				top += maxHeightInRow + verticalMargin;
				cols = 0;
				maxHeightInRow = 0;
			} else {
				left += cellWidth + horizontalMargin;
				cols++;
			}
		}

	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		if (divider != null) {
			int count = getChildCount();
			int colCount = columnCount;
			// The row count is rounded up: 7 children in 3 columns give 2, then 3 because 6 < 7,
			// so 2 horizontal dividers are drawn.
			int rowCount = count / colCount;
			if (rowCount * colCount < count) {
				rowCount++;
			}

			// Horizontal dividers sit under the first child of every row except the last, span the
			// full width and are one gap tall.
			for (int i = 0; i < rowCount - 1; i++) {
				View child = getChildAt(i * colCount);
				divider.setBounds(0, child.getBottom(),
						getWidth(), child.getBottom() + verticalSpacing);
				divider.draw(canvas);
			}
			// Vertical dividers sit right of each first-row cell except the last column, span the
			// full height and are one gap wide.
			for (int i = 1; i < Math.min(count, colCount); i++) {
				View child = getChildAt(i - 1);
				divider.setBounds(child.getRight(), 0,
						child.getRight() + horizontalSpacing, getHeight());
				divider.draw(canvas);
			}
		}
		super.dispatchDraw(canvas);
	}

}
