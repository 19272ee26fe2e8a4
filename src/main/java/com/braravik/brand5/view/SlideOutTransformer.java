/*
 * Keeps a page that is entering from the right visually pinned in place, on API 11 and above. It
 * shifts the page left by position times width: at 0.5 with width 1080 the shift is -540. Pages at
 * negative positions are left untouched.
 */
package com.braravik.brand5.view;

import android.annotation.SuppressLint;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 图片平移效果类
 * 
 */
@SuppressLint("NewApi")
public class SlideOutTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View view, float position) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            final int width = view.getWidth();
            if (position == 0) {
                view.setTranslationX(0);
            } else if (position > 0 && position <= 1) {
                view.setTranslationX(-position * 1.0f * width);
            }
        }
    }

}
