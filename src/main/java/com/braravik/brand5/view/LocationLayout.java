/*
 * Places every visible child with its top-left corner at a fixed fraction of the container's width
 * and height, read from two float attributes. onMeasure offers each child at most the space to the
 * right of and below that point. onLayout then puts all children at that same point at their
 * measured size, so later children draw over earlier ones.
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
 * 以框架为单位，作位置的布局。这里并不考虑布局元素是否重叠，或者是绝对位置是否为负值。
 * 
 */
public class LocationLayout extends ViewGroup
{

    /**
     * Fractions of the container's width and height that give the children's left and top offset.
     * Both default to 0, which puts the children at the top-left corner.
     */
    private float widthRatio, heightRatio;

    static
    {
        if (Boolean.FALSE)
        {
            System.out.println(Predicate.class);
        }
    }

    public LocationLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        TypedArray attributes = context.obtainStyledAttributes(attrs,
                R.styleable.bj_LocationLayout);

        widthRatio = attributes.getFloat(0,
                0f);
        heightRatio = attributes.getFloat(
                1, 0f);

        attributes.recycle();

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // Adding 0.5 before the int cast rounds to nearest. Width 400 and widthRatio 0.25 give
        // posx 100, which leaves rwidth 300 for the children.
        int posx = (int) (width * widthRatio + 0.5f);
        int posy = (int) (height * heightRatio + 0.5f);

        int rwidth = width - posx;
        int rheight = height - posy;

        for (int i = 0, count = getChildCount(); i < count; i++)
        {
            View child = getChildAt(i);

            // Gone children are neither measured nor laid out, which matches the same skip in
            // onLayout.
            if (child.getVisibility() == View.GONE)
            {
                continue;
            }

            int childWidth = MeasureSpec.makeMeasureSpec(rwidth,
                    MeasureSpec.AT_MOST);
            int childHeight = MeasureSpec.makeMeasureSpec(rheight,
                    MeasureSpec.AT_MOST);
            child.measure(childWidth, childHeight);
        }

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        int width = r - l;
        int height = b - t;

        // The offset is recomputed from the size actually laid out rather than from the measure
        // spec, so it follows this view's final bounds.
        int posx = (int) (width * widthRatio + 0.5f);
        int posy = (int) (height * heightRatio + 0.5f);

        for (int i = 0, count = getChildCount(); i < count; i++)
        {
            View child = getChildAt(i);

            if (child.getVisibility() == View.GONE)
            {
                continue;
            }

            int left = posx;
            int top = posy;
            int right = left + child.getMeasuredWidth();
            int bottom = top + child.getMeasuredHeight();
            child.layout(left, top, right, bottom);
        }
    }

}
