/*
 * GridView that replaces the parent's height limit with a huge AT_MOST bound, so it measures tall
 * enough to show every row instead of scrolling.
 */
package com.braravik.brand5.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class InnerNoScrollGridView extends GridView{

    public InnerNoScrollGridView(Context context, AttributeSet attrs,
                                 int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public InnerNoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting right by 2 keeps the size within the 30 bits a MeasureSpec leaves beside its
        // mode.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
