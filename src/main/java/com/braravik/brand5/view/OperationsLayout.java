/*
 * Lays out exactly four children in a box whose height is a fixed fraction of its width. The first
 * child fills the full content height at the left, and the second spans the remaining width across
 * the top. The third and fourth split the bottom row, with the spacing gap between every pair.
 * onMeasure fixes every child size, and onLayout walks the children left to right and top to
 * bottom at those sizes. With any other child count, the view measures by default and positions
 * nothing.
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
 * 按照指定的宽高比来绘制。
 */
public class OperationsLayout extends ViewGroup{

    /**
     * Height-to-width factor and gap in pixels, read from the first two styleable entries. The gap
     * is used both between columns and between rows.
     */
    private float ratio = 0.5f;
    private int spacing = 0;

    static{
        if(Boolean.FALSE){
            System.out.println(Predicate.class);
        }
    }

    public OperationsLayout(Context context, AttributeSet attrs){
        super(context, attrs);

        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.bj_OperationsLayout);

        ratio = attributes.getFloat(0, 0.5f);
        spacing = (int)attributes.getDimension(1, 0);

        attributes.recycle();

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        if(MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY){
        }

        int count = getChildCount();
        if(count != 4){
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        float width = MeasureSpec.getSize(widthMeasureSpec);

        /*
         * example:
         * width = 20, ratio = 0.7, spacing = 2
         *
         * |---|
         *  |-w^----|l2 = w - w^
         * |_____________ width = 20
         * |------- w^---- 20 * 0.7 + 0.5
         *
         */

        float parentHeight = (int) (width * ratio) + 0.5f;

        float parentWidth = width;
        int myHeight = (int) parentHeight;

        // The view's own height comes from the width alone and ignores heightMeasureSpec. Width 20
        // and ratio 0.7 give 14.5, which is measured as 14.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(myHeight, MeasureSpec.EXACTLY));

        float contentWidth = parentWidth - getPaddingLeft() - getPaddingRight();
        float contentHeight = parentHeight - getPaddingTop() - getPaddingBottom();
        getChildAt(0).measure(0, MeasureSpec.makeMeasureSpec((int)contentHeight, MeasureSpec.EXACTLY));
        float orderBtnHeight = (contentHeight - spacing)/2f + 0.5f;

        // With spacing 2, no padding and a first child 8 wide, the right column is 10 wide. The
        // top child is 10 by 6, from (14.5 - 2) / 2 + 0.5 = 6.75.
        float orderBtnWidth = contentWidth - spacing - getChildAt(0).getMeasuredWidth();
        float btnLayoutHeihgt = contentHeight - orderBtnHeight - spacing;
        getChildAt(1).measure(MeasureSpec.makeMeasureSpec((int)orderBtnWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec((int)orderBtnHeight, MeasureSpec.EXACTLY));

        // The third child gets half the row minus the gap, rounded: (10 - 2) / 2 + 0.5 = 4.5, so
        // it is 4 wide. The fourth gets 10 - 4.5 - 2 = 3.5, which is measured as 3.
        float btnWidth = (orderBtnWidth - spacing)/2f + 0.5f;
        getChildAt(2).measure(MeasureSpec.makeMeasureSpec((int)btnWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec((int)btnLayoutHeihgt, MeasureSpec.EXACTLY));

        btnWidth = orderBtnWidth - btnWidth - spacing;
        getChildAt(3).measure(MeasureSpec.makeMeasureSpec((int)btnWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec((int)btnLayoutHeihgt, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b){
        final int count = getChildCount();

        if(count != 4){
            return;
        }

        int left = getPaddingLeft();
        int top = getPaddingTop();
        View view = getChildAt(0);
        view.layout(left, top, left + view.getMeasuredWidth(), top + view.getMeasuredHeight());

        left += view.getMeasuredWidth() + spacing;
        view = getChildAt(1);
        view.layout(left, top,left + view.getMeasuredWidth(), top + view.getMeasuredHeight());

        // In the example, the bottom row starts at top 8, and the fourth child starts at left 16.
        top += view.getMeasuredHeight() + spacing;
        view = getChildAt(2);
        view.layout(left, top, left + view.getMeasuredWidth(), top + view.getMeasuredHeight());

        left += view.getMeasuredWidth() + spacing;
        view = getChildAt(3);
        view.layout(left, top, left + view.getMeasuredWidth(), top + view.getMeasuredHeight());
    }

}
