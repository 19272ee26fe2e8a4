/*
 * An image view that keeps one side from the normal measurement and derives the other from
 * aspectRatio, which comes from the bj_ScaleImageView attributes or from setAspectRatio. In the
 * default width mode height equals width times the ratio; in height mode width equals height times
 * the ratio.
 */
package com.braravik.brand5.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.android.internal.util.Predicate;
import com.braravik.brand5.R;

public class ScaleImageView extends FenvolinImageView {
    private static final int SCALE_WIDTH = 0;
    private static final int SCALE_HEIGHT = 1;

    private float aspectRatio = 1f;
    private int scaleMode = SCALE_WIDTH;

    // Never runs; it only references Predicate
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public ScaleImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        TypedArray a = context.obtainStyledAttributes(attributeSet, R.styleable.bj_ScaleImageView);
        // Attribute index 0 is the ratio, defaulting to 1, and index 1 is the scale mode,
        // defaulting to width.
        aspectRatio = a.getFloat(0, 1f);
        scaleMode = a.getInt(1, SCALE_WIDTH);
        a.recycle();
    }

    public ScaleImageView(Context context) {
        // Passes null attributes, so the defaults of ratio 1 and width mode apply.
        this(context, null);
    }

    public void setAspectRatio(float ar) {
        aspectRatio = ar;
        // Requests a new layout so the ratio takes effect at the next measure.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (scaleMode == SCALE_HEIGHT) {
            int height = getMeasuredHeight();
            // Adding 0.5 before truncating rounds to the nearest pixel; a 301 px side with ratio
            // 0.5 gives 150.5, so the other side is 151.
            int width = (int) ((height * aspectRatio) + 0.5f);
            setMeasuredDimension(width, height);
        } else {
            int width = getMeasuredWidth();
            int height = (int) ((width * aspectRatio) + 0.5f);
            setMeasuredDimension(width, height);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }
}
