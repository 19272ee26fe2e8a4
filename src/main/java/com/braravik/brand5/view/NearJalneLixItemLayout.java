/*
 * Lays out exactly three children in an item whose height is a fixed fraction of its exact width.
 * The first child fills the full content height on the left, and the other two are stacked to its
 * right, sharing the remaining width and splitting the height around a spacing gap. onMeasure
 * fixes every child size, and onLayout only places the children at those sizes. With any other
 * child count, measurement falls back to the default and no child is positioned.
 */
package com.braravik.brand5.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.android.internal.util.Predicate;
import com.braravik.brand5.R;

/**
 * 附近V店ListItem布局
 */
public class NearJalneLixItemLayout extends ViewGroup
{

    /**
     * Height-to-width factor and gap in pixels, read from the first two entries of the same
     * styleable array that OperationsLayout uses. The dimension is truncated to int.
     */
    private float ratio = 0.5f;
    private int spacing = 0;

    static
    {
        if (Boolean.FALSE)
        {
            System.out.println(Predicate.class);
        }
    }

    public NearJalneLixItemLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        TypedArray attributes = context.obtainStyledAttributes(attrs,
                R.styleable.bj_OperationsLayout);

        ratio = attributes.getFloat(
                0, 0.5f);
        spacing = (int) attributes
                .getDimension(1, 0);

        attributes.recycle();

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int mode = MeasureSpec.getMode(widthMeasureSpec);

        // Height is derived from the width, so only an exact width is accepted and any other mode
        // throws.
        if (mode != MeasureSpec.EXACTLY)
        {
            throw new RuntimeException("not support measure mode:" + mode);
        }

        int count = getChildCount();
        if (count != 3){
        	// Item不需要特殊处理,交给父类处理
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
       }

        float width = MeasureSpec.getSize(widthMeasureSpec);

        /*
         * example:
         * width = 20, ratio = 0.7, spacing = 2 |---| |-w^----|l2 = w - w^
         *                                      |_____________ width = 20
         *                                      |------- w^---- 20 * 0.7 +
         *                                      0.5
         */

        float parentHeight = (int) (width * ratio) + 0.5f; // 高度为宽度的指定倍数
        float parentWidth = width;
        int myHeight = (int) parentHeight;
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                myHeight, MeasureSpec.EXACTLY));

        float contentWidth = parentWidth - getPaddingLeft() - getPaddingRight();
        float contentHeight = parentHeight - getPaddingTop() - getPaddingBottom();

        // 图片重新计算尺寸
        View view = getChildAt(0);
        // A spec of 0 is UNSPECIFIED mode with size 0, so the first child picks its own width
        // while its height is forced to the full content height.
        view.measure(0, MeasureSpec.makeMeasureSpec((int)contentHeight, MeasureSpec.EXACTLY));

        float orderBtnWidth = contentWidth - spacing - getChildAt(0).getMeasuredWidth();
        // Traced with width 20, ratio 0.7, spacing 2, no padding and a first child 8 wide: content
        // height is 14.5, orderBtnWidth is 10 and reservedHeight is 6.75, so the second child is
        // 10 by 6.
        float reservedHeight = (contentHeight - spacing)/2f + 0.5f;

        view = getChildAt(1);
        view.measure(MeasureSpec.makeMeasureSpec((int) orderBtnWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec((int) reservedHeight, MeasureSpec.EXACTLY));

        // The third child takes what is left below the gap, 14.5 - 6.75 - 2 = 5.75, which is
        // measured as 5 in the example.
        reservedHeight = contentHeight - reservedHeight - spacing;
        view = getChildAt(2);
        view.measure(MeasureSpec.makeMeasureSpec((int) orderBtnWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec((int) reservedHeight, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
    	final int count = getChildCount();

    	if(count != 3){
    		return;
    	}

    	int left = getPaddingLeft();
    	int top = getPaddingTop();
    	View view = getChildAt(0);
    	view.layout(left, top, left + view.getMeasuredWidth(), top + view.getMeasuredHeight());

    	left += view.getMeasuredWidth() + spacing;
    	view = getChildAt(1);
    	view.layout(left, top,left + view.getMeasuredWidth(), top + view.getMeasuredHeight());

    	top += view.getMeasuredHeight() + spacing;
    	view = getChildAt(2);
    	view.layout(left, top, left + view.getMeasuredWidth(), top + view.getMeasuredHeight());
    }

}
