/*
 * A ScrollView that never scrolls on its own to bring a focused or resized child into view.
 */
package com.braravik.brand5.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class BabyDetailScrollView extends ScrollView {
    public BabyDetailScrollView(Context context) {
        super(context);
    }
    
    public BabyDetailScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public BabyDetailScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    /**
     * A zero delta cancels the automatic scroll on focus or child layout changes.
     */
    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        return 0;
    }
}
