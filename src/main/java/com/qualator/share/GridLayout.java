/*
 * Lays children out in a grid of equal-width cells with a fixed column count, in child order,
 * skipping GONE children. onMeasure gives every visible child the same cell width and forces them
 * all to the height of the first one. onLayout places them row by row. dispatchDraw paints an
 * optional separator drawable into the row and column gaps before the children draw. Column count,
 * gap sizes and the drawable come from the sm_GridLayout styled attributes.
 */
package com.qualator.share;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.android.internal.util.Predicate;

public class GridLayout extends ViewGroup
{

    /**
     * Values below 1 are treated as 1 when measuring and laying out.
     */
    private int columns = 1;
    /**
     * Gap between rows in pixels; it is also the height of each row separator band.
     */
    private int verticalSpace = 0;
    /**
     * Gap between columns in pixels; it is also the width of each column separator band.
     */
    private int horizontalSpace = 0;
    private Drawable gridSpaceDrawable;

    static
    {
        // never runs; only references Predicate
        if (Boolean.FALSE)
        {
            System.out.println(Predicate.class);
        }
    }

    public GridLayout(Context context)
    {
        this(context, null);
    }

    /**
     * Dimensions are truncated to whole pixels. Missing attributes leave one column, no gaps and
     * no drawable. The TypedArray is recycled once all values are read.
     */
    public GridLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        columns = 3;

        TypedArray array = context.obtainStyledAttributes(attrs,
                R.styleable.sm_GridLayout);

        columns = array.getInteger(R.styleable.sm_GridLayout_sharecolumns, 1);

        verticalSpace = (int) array.getDimension(
                R.styleable.sm_GridLayout_shareverticalSpace, 0);
        horizontalSpace = (int) array.getDimension(
                R.styleable.sm_GridLayout_sharehorizontalSpace, 0);

        gridSpaceDrawable = array
                .getDrawable(R.styleable.sm_GridLayout_sharegridSpaceDrawable);

        array.recycle();

    }

    /**
     * Does not request a new layout; the value takes effect on the next measure, layout and draw
     * pass.
     */
    public void setColumns(int columns)
    {
        this.columns = columns;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // without a width the incoming height spec is passed on unchanged
        int height = heightMeasureSpec;
        if (width > 0)
        {
            int usedWidth = width - getPaddingLeft() - getPaddingRight();

            int mColums = columns > 0 ? columns : 1;
            int verticalMargin = horizontalSpace > 0 ? horizontalSpace : 0;
            int horizontalMargin = verticalSpace > 0 ? verticalSpace : 0;

            // The padded width, minus one column gap per gap, is split evenly. For example, width
            // 330 with no padding, 3 columns and horizontalSpace 15 gives (330 - 30) / 3 = 100.
            float childWidth = (usedWidth - verticalMargin * (mColums - 1))
                    / (float) mColums;

            int childHeight = 0;
            int childCount = getChildCount();
            int itemCount = 0;
            for (int i = 0; i < childCount; i++)
            {
                View child = getChildAt(i);
                if (child.getVisibility() != GONE)
                {
                    itemCount++;
                    // The first visible child is measured with spec 0 (UNSPECIFIED) to get its
                    // natural height. Every later child is then measured EXACTLY at that height.
                    int heightsepc = childHeight > 0 ? MeasureSpec
                            .makeMeasureSpec(childHeight,
                                    MeasureSpec.EXACTLY) : 0;
                    child.measure(
                            MeasureSpec.makeMeasureSpec((int) childWidth,
                                    MeasureSpec.EXACTLY), heightsepc);

                    if (childHeight == 0)
                    {
                        childHeight = child.getMeasuredHeight();
                    }
                }
            }

            // Rows round up: 7 items in 3 columns gives 6 / 3 + 1 = 3. With no visible items,
            // integer division gives 0 + 1 = 1 row of height 0, so only the padding remains.
            int rowCount = (itemCount - 1) / mColums + 1;
            height = getPaddingTop() + getPaddingBottom();
            if (rowCount > 0)
            {
                // One row gap goes between each pair of rows. For example, 3 rows of 100 with
                // verticalSpace 10 give 320 plus padding.
                height += rowCount * childHeight + (rowCount - 1)
                        * horizontalMargin;
            }
        }

        setMeasuredDimension(width, height);

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        int childCount = getChildCount();
        if (childCount == 0)
            return;

        // Recomputes the cell width from the final bounds with the same formula as onMeasure, so
        // the two passes must stay in step.
        int usedWidth = r - l - getPaddingLeft() - getPaddingRight();

        int mColums = columns > 0 ? columns : 1;
        int verticalMargin = horizontalSpace > 0 ? horizontalSpace : 0;
        int horizontalMargin = verticalSpace > 0 ? verticalSpace : 0;

        float childWidth = (usedWidth - verticalMargin * (mColums - 1))
                / (float) mColums;

        int leftM = getPaddingLeft();
        int topM = getPaddingTop();

        float childStartX = leftM;
        // p is the column index within the current row and maxChildHeight is the tallest child so
        // far in that row. Each child is placed at its own measured height.
        for (int i = 0, p = 0, maxChildHeight = 0; i < childCount; i++)
        {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE)
            {
                continue;
            }

            int childHeight = child.getMeasuredHeight();
            int cl = (int) childStartX;
            int cr = (int) (childStartX + childWidth);
            int ct = topM;
            int cb = topM + childHeight;

            child.layout(cl, ct, cr, cb);

            if (maxChildHeight < childHeight)
            {
                maxChildHeight = childHeight;
            }
            // After the last column, the next row starts at the left padding, lowered by that
            // row's tallest child plus verticalSpace. Otherwise x moves right by one cell and one
            // gap, giving 0, 115 and 230 for width 100 and gap 15.
            if (p >= mColums - 1)
            {
                p = 0;
                childStartX = leftM;
                topM += maxChildHeight;
                topM += horizontalMargin;
                maxChildHeight = 0;
            }
            else
            {
                childStartX += verticalMargin + childWidth;
                p += 1;
            }

        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas)
    {

        if (gridSpaceDrawable != null)
        {
            int childCount = getChildCount();
            // Counts all children, GONE ones included, and rounds up: 7 children in 3 columns
            // gives 2, then 3.
            int rowCount = childCount / columns;
            if (rowCount * columns < childCount)
            {
                rowCount += 1;
            }

            // Draws a full-width band of height verticalSpace under the first child of every row
            // except the last.
            for (int p = 0; p < rowCount - 1; p++)
            {
                View child = getChildAt(p * columns);
                gridSpaceDrawable.setBounds(0, child.getBottom(), getWidth(),
                        child.getBottom() + verticalSpace);
                gridSpaceDrawable.draw(canvas);
            }

            // Draws a full-height band of width horizontalSpace to the right of each first-row
            // child except the one in the last column.
            for (int q = 1, size = Math.min(childCount, columns); q < size; q++)
            {
                View child = getChildAt(q - 1);
                gridSpaceDrawable.setBounds(child.getRight(), 0,
                        child.getRight() + horizontalSpace, getHeight());
                gridSpaceDrawable.draw(canvas);
            }

        }

        // Runs after the separators so the children paint on top of them.
        super.dispatchDraw(canvas);

    }

}
