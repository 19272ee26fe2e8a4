/*
 * Shows a pager of cover images with a dot indicator and hides itself when the user swipes past
 * the last page. loadImages builds one image view per URL, installs the adapter and a page
 * transformer, and then calls setupIndicator. setupIndicator attaches a ThemeCoverIndicator that
 * draws the dots and also listens to page changes. The indicator records the selected page in
 * position and reports a show event per page. On an overscroll at the last page it calls
 * hideWithAnimation, which shrinks and fades the view, notifies the Dismissible listener and sets
 * the view to GONE.
 */
package com.braravik.brand5.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.braravik.brand5.R;
import com.braravik.brand5.stats.EventReporter;
import com.braravik.brand5.utils.DensityUtils;
import com.braravik.brand5.utils.ImageUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.qualator.wdimage.imagelib.view.WdImageView;

public class ThemeCoverViewPager extends LinearLayout {

    ViewPager viewPager;
    private ViewListPagerAdapter adapter;

    /**
     * Does not inflate the layout, so viewPager is assigned only by the AttributeSet constructor.
     */
    public ThemeCoverViewPager(Context context) {
        super(context);
    }

    public ThemeCoverViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.theme_cover_viewpager, this, true);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
    }

    Dismissible listener;

    public void setListener(Dismissible listener) {
        this.listener = listener;
    }

    String logSource;
    /**
     * logSource is stored first because the indicator built in setupIndicator reads it for its
     * events. Each image fades in over 300 ms on an orange background while it loads.
     */
    public void loadImages(String[] images, String logSource) {
        this.logSource = logSource;
        View[] views = new View[images.length];
        for (int i = 0; i < images.length; i++) {
            WdImageView img = new WdImageView(getContext());
            GenericDraweeHierarchyBuilder builder =
                    new GenericDraweeHierarchyBuilder(getResources());
            GenericDraweeHierarchy hierarchy =
                    builder
                            .setFadeDuration(300)
                            .setBackground(
                                    ContextCompat.getDrawable(getContext(), R.color.wei_tuan_orange))
                            .build();
            img.setHierarchy(hierarchy);
            ImageUtils.loadImage(img, images[i]);
            views[i] = img;
        }
        adapter = new ViewListPagerAdapter(getContext(), views);
        viewPager.setAdapter(adapter);
        viewPager.setPageTransformer(true, new SlideOutTransformer());

        if (adapter != null && adapter.getCount() > 0) {
            viewPager.setVisibility(View.VISIBLE);
        }
        setupIndicator(true);
    }

    private void setupIndicator(boolean show) {
        PagerAdapter pagerAdapter = viewPager.getAdapter();
        // The indicator always becomes the page listener, replacing any earlier one, so position
        // tracking and the dismiss gesture work even with a single page; dots are added only for
        // two or more pages.
        final ThemeCoverIndicator indicator = new ThemeCoverIndicator(getContext(), pagerAdapter);

        if (pagerAdapter != null && pagerAdapter.getCount() > 1 && show) {
            ((ViewGroup) findViewById(R.id.indicator_container)).removeAllViews();
            ((ViewGroup) findViewById(R.id.indicator_container)).addView(indicator);
        }

        viewPager.setOnPageChangeListener(indicator);
    }

    public int getPosition() {
        return position;
    }

    /**
     * Last selected page, written by the indicator's onPageSelected; 0 until a page change is
     * reported.
     */
    int position;

    private boolean animating = false;

    final void hideWithAnimation() {

        // The flag stops a second swipe from restarting the animation.
        if(animating) return;
        animating = true;
        AnimationSet animationSet = new AnimationSet(true);
        //动画效果——缩放
        ScaleAnimation scaleAnimation =
                new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
        animationSet.setDuration(800);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Without fillAfter the view returns to full size when the animation ends, so
                // setting GONE is what keeps it hidden; the listener is told first.
                clearAnimation();
                if (listener != null) {
                    listener.dismiss();
                }
                setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        //添加
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(animation);
        startAnimation(animationSet);
    }

    /**
     * theme cover view pager indicator.
     */
    public class ThemeCoverIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {

        public ThemeCoverIndicator(Context context, PagerAdapter pagerAdapter) {
            super(context);
            setOrientation(HORIZONTAL);
            int count = pagerAdapter.getCount();
            for (int i = 0; i < count; i++) {
                View indicator = createDot(context, i);
                addView(indicator);
                // addView without params gives LinearLayout's default LayoutParams, so the cast
                // holds; each dot becomes 6dp square with 8dp to its right.
                LinearLayout.LayoutParams layoutParams = (LayoutParams) indicator.getLayoutParams();
                layoutParams.width = DensityUtils.dipToPx(context, 6);
                layoutParams.height = DensityUtils.dipToPx(context, 6);
                layoutParams.rightMargin = DensityUtils.dipToPx(context, 8);
                indicator.setLayoutParams(layoutParams);
            }
            // Reports page 1 on creation, since no page-selected callback fires for the first
            // page; positions in events are 1-based.
            EventReporter.sendEvent(getContext(), "show", "new_theme", String.valueOf(1), null, logSource);
        }

        @Override
        public void onPageSelected(int position) {
            for (int i = 0; i < getChildCount(); i++) {
                ((ImageView) getChildAt(i)).setImageResource(
                        position == i ? R.drawable.indicat : R.drawable.ncmt);
            }
            EventReporter.sendEvent(getContext(), "show", "new_theme", String.valueOf(position + 1), null, logSource);
            ThemeCoverViewPager.this.position = position;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        private boolean settled;

        /**
         * settled separates a drag that is released in place from one that moves to another page.
         * On the last page, DRAGGING then IDLE with no SETTLING hides the view. DRAGGING,
         * SETTLING, IDLE sets settled first, so simply arriving at the last page does not hide it.
         */
        @Override
        public void onPageScrollStateChanged(int state) {
            switch (state) {
                case ViewPager.SCROLL_STATE_DRAGGING:
                    settled = false;
                    break;
                case ViewPager.SCROLL_STATE_IDLE:
                    if (viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1 && !settled) {
                        hideWithAnimation();
                    }
                    settled = true;
                    break;
                case ViewPager.SCROLL_STATE_SETTLING:
                    settled = true;
                    break;
            }
        }

        private View createDot(Context context, int position) {
            ImageView indicator = new ImageView(context);
            // Page 0 starts selected, matching the pager's first item.
            indicator.setImageResource(position == 0 ? R.drawable.indicat : R.drawable.ncmt);
            return indicator;
        }

    }
}
