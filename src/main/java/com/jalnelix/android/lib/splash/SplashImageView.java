/*
 * A full-screen splash view that shows a default image. When SplashHelper has a cached bitmap
 * inside its time window, the view swaps that image in for the stored number of seconds. The
 * bitmap, stand time and jump URL are read once, in init, during construction. show either reports
 * onSkip at once or displays the splash and schedules hideTask, which calls onSkip when the time
 * runs out. setListener must come before show for either outcome to reach the caller, and it is
 * also what installs click handling.
 */
package com.jalnelix.android.lib.splash;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class SplashImageView extends FrameLayout {
    SplashListener listener;
    /**
     * Holds the time of the last accepted click; it starts at 0, so the first click always passes.
     */
    long lastClickTime;
    String jumpUrl;
    private ImageView defaultImage;
    private ImageView splashImage;
    private int standTime;
    private Bitmap bitmap = null;
    /**
     * Posted by show; removed on any click, so a user who taps the splash is not also skipped.
     */
    Runnable hideTask = new Runnable() {
        @Override
        public void run() {
            if (SplashImageView.this.listener != null) {
                SplashImageView.this.listener.onSkip();
            }
        }
    };

    public SplashImageView(Context context) {
        super(context);
        init(context, null);
    }

    public SplashImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context, attributeSet);
    }

    public SplashImageView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        init(context, attributeSet);
    }

    private void init(Context context, AttributeSet attributeSet) {
        LayoutInflater.from(context).inflate(R.layout.splash_layout, this);
        this.defaultImage = (ImageView) findViewById(R.id.default_image);
        this.splashImage = (ImageView) findViewById(R.id.splash_image);
        if (attributeSet != null) {
            // The optional default_image attribute replaces the layout's default picture, and the
            // array is recycled once it is read.
            TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.SplashImageView);
            Drawable drawable = typedArray.getDrawable(R.styleable.SplashImageView_default_image);
            if (drawable != null) {
                this.defaultImage.setImageDrawable(drawable);
            }
            typedArray.recycle();
        }
        // May start an image download as a side effect and return null; the stand time and jump
        // URL below are read whether or not a bitmap came back.
        Bitmap splashBitmap = SplashHelper.getSplashBitmap(getContext());
        if (splashBitmap != null) {
            this.bitmap = splashBitmap;
            this.splashImage.setImageBitmap(splashBitmap);
        }
        this.standTime = SplashHelper.getStandTime(context);
        this.jumpUrl = SplashHelper.getJumpUrl(context);
    }

    public void setListener(final SplashListener splashListener) {
        this.listener = splashListener;
        this.splashImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every click cancels the pending auto skip, even one later ignored by the
                // one-second check.
                removeCallbacks(SplashImageView.this.hideTask);
                long currentTimeMillis = System.currentTimeMillis();
                // ignore repeated clicks within one second
                if (currentTimeMillis - SplashImageView.this.lastClickTime > 1000) {
                    SplashImageView.this.lastClickTime = currentTimeMillis;
                    splashListener.onClick(view, SplashImageView.this.jumpUrl);
                }
            }
        });
    }

    public void show() {
        // -1 is SplashHelper's unset stand time; that or no bitmap skips at once, and with no
        // listener nothing happens and the default image stays.
        if (this.standTime == -1 || !hasBitmap()) {
            SplashListener splashListener = this.listener;
            if (splashListener != null) {
                splashListener.onSkip();
                return;
            }
            return;
        }
        this.defaultImage.setVisibility(View.GONE);
        this.splashImage.setVisibility(View.VISIBLE);
        // Converts seconds to milliseconds: a stand time of 3 runs hideTask after 3000 ms.
        postDelayed(this.hideTask, this.standTime * 1000);
    }

    public boolean hasBitmap() {
        return this.bitmap != null;
    }

    /**
     * Delays show by i milliseconds through the view's own message queue.
     */
    public void showAfter(int i) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                SplashImageView.this.show();
            }
        }, i);
    }
}
