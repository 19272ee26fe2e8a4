/*
 * A TextView that, when autoFit is on and its width is bounded, shrinks its text in half-pixel
 * steps until the text fits or reaches two thirds of its starting size.
 */
package com.braravik.brand5.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

public class TagTextView extends TextView {

    public TagTextView(Context context, AttributeSet attr) {
        super(context, attr);
        // The text size from XML becomes the upper bound and two thirds of it the floor, e.g. 30px
        // gives 20px; field initializers run before this body, so they do not reset these values.
        maxTextSize = getTextSize();
        minTextSize = maxTextSize * 2 / 3;
    }

    private float minTextSize = 0;

    private float maxTextSize = 0;

    private boolean autoFit = true;

    public void setAutoFit(boolean autoFit) {
        this.autoFit = autoFit;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        if (autoFit && (widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.EXACTLY)) {
            int measureWidth = MeasureSpec.getSize(widthMeasureSpec);
            float textSize = maxTextSize;
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            while (true) {
                // Measures with an unspecified width to get the text's natural width, which is
                // compared with the bounded width from the spec.
                super.onMeasure(MeasureSpec.UNSPECIFIED, heightMeasureSpec);
                if (getMeasuredWidth() > measureWidth) {
                    textSize -= 0.5f;
                } else {
                    break;
                }
                boolean reach = false;
                if (textSize < minTextSize) {
                    textSize = minTextSize;
                    reach = true;
                }
                super.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                if (reach) {
                    break;
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
