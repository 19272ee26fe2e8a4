/*
 * Combines a ViewPager with a row of dots at the bottom centre and a Runnable that posts itself
 * again to advance the page. The page-change listener keeps the highlighted dot in step with the
 * pager, from a swipe or from the task. refreshIndicator must run after the adapter's page count
 * changes, so that the dots match. The task repeats every four seconds until stopAutoScroll
 * removes it, and onMeasure can set the height from the width and the aspect ratio.
 */
package com.braravik.brand5.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.braravik.brand5.R;
import com.braravik.brand5.utils.DensityUtils;

import java.util.List;

/**
 * The banner carousel: a pager of ads with a dot per page, turning to the next page every few
 * seconds while auto-scroll runs. With an aspect ratio set, its height is its width times it.
 */
public class AdvertiseViewPager extends FrameLayout {

    /**
     * Milliseconds between automatic page turns, and also the wait before the first turn.
     */
    private static final long SCROLL_INTERVAL = 4000L;

    private final ViewPager pager;
    private final LinearLayout indicator;
    private float aspectRatio;

    /**
     * Wraps to the first page after the last: with 3 pages, item 2 goes to (2+1)%3 = 0. It posts
     * itself again even with one page or no adapter, so the loop keeps going until it is removed
     * and starts turning once pages arrive.
     */
    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = pager.getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % adapter.getCount());
            }
            postDelayed(this, SCROLL_INTERVAL);
        }
    };

    public AdvertiseViewPager(Context context) {
        this(context, null);
    }

    public AdvertiseViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        // The pager is added first and the indicator after it, so the dots draw on top of the
        // pages.
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // 8 dp above the bottom edge, converted to pixels for the display.
        lp.bottomMargin = DensityUtils.dpToPx(context, 8);
        addView(indicator, lp);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Moves the highlight to the selected page, whether the user swiped or the task
                // turned it.
                selectDot(position);
            }
        });
    }

    public void setAdapter(PagerAdapter adapter) {
        pager.setAdapter(adapter);
    }

    /**
     * @return the ads shown, or null without a banner adapter
     */
    public List<?> getData() {
        PagerAdapter adapter = pager.getAdapter();
        // Any other adapter, or none, gives null rather than an empty list.
        return adapter instanceof BannerPagerAdapter ? ((BannerPagerAdapter) adapter).getAds() : null;
    }

    /**
     * Rebuilds the dots for the current pages; they show only when asked and there are two or more.
     */
    public void refreshIndicator(boolean show) {
        // The old dots are removed first, so repeated calls never add extra dots.
        indicator.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        // Each dot is 6 dp square with 3 dp of margin on both sides, so the centres of
        // neighbouring dots sit 12 dp apart.
        int size = DensityUtils.dpToPx(getContext(), 6);
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.leftMargin = lp.rightMargin = size / 2;
            indicator.addView(dot, lp);
        }
        // When the page count shrinks below the current item, the position matches no dot and none
        // is highlighted.
        selectDot(pager.getCurrentItem());
        // Hidden for a single page or for none, even when show is true.
        indicator.setVisibility(show && count > 1 ? VISIBLE : GONE);
    }

    /**
     * Sets the image of every dot and highlights the one at position; a position outside the range
     * leaves them all plain. The cast holds because only refreshIndicator adds children to
     * indicator, and it adds only ImageViews.
     */
    private void selectDot(int position) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            ((ImageView) indicator.getChildAt(i)).setImageResource(i == position
                    ? R.drawable.brand5_pagecontrol_alert : R.drawable.brand5_pagecontrol);
        }
    }

    /**
     * @param aspectRatio height divided by width; 0 or less leaves the height to the layout
     */
    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
        // Makes onMeasure run again with the new ratio.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (aspectRatio > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Rounds to the nearest pixel: a width of 1080 with ratio 0.3333 gives 359.96 plus
            // 0.5, which truncates to 360. The height is forced to EXACTLY whatever the parent
            // asked for.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width * aspectRatio + 0.5F), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /** The top-level MainActivity's switch: on starts the carousel, off stops it. */
    public void setAutoScroll(boolean autoScroll) {
        if (autoScroll) {
            startAutoScroll();
        } else {
            stopAutoScroll();
        }
    }

    public void startAutoScroll() {
        // Removing the task first keeps only one post pending. Repeated starts therefore do not
        // speed up the carousel, and each start begins the full four-second wait again.
        removeCallbacks(scrollTask);
        postDelayed(scrollTask, SCROLL_INTERVAL);
    }

    public void stopAutoScroll() {
        // Removing the pending post ends the loop, since the task posts itself again only when it
        // runs.
        removeCallbacks(scrollTask);
    }

    /**
     * Stops the carousel and drops its ads.
     */
    public void refresh() {
        // Stopped first, so the task does not turn pages while the ads are being cleared.
        stopAutoScroll();
        PagerAdapter adapter = pager.getAdapter();
        if (adapter instanceof BannerPagerAdapter) {
            ((BannerPagerAdapter) adapter).clearAds();
        }
        // Rebuilds the dots for the new count and always hides them.
        refreshIndicator(false);
    }
}
