/*
 * Hosts the group-buy pager section: a height-wrapping ViewPager of GroupBuyPagerAdapter pages, a
 * dot indicator and a list button. setAdapter installs the adapter and, through updateIndicator, a
 * WeiTuanIndicator that draws the dots and records the selected page in currentPage.
 * restorePosition later moves the pager back to that page. The list button opens the full list URL
 * from the adapter's result in a web view.
 */
package com.braravik.brand5.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braravik.brand5.R;
import com.braravik.brand5.bean.GroupBuyResult;
import com.braravik.brand5.jump.JumpExecutor;
import com.braravik.brand5.jump.JumpExecutorFactory;
import com.braravik.brand5.jump.JumpInfo;
import com.braravik.brand5.stats.EventReporter;
import com.braravik.brand5.utils.DensityUtils;

public class WeiTuanViewPager extends LinearLayout{

    WrapContentHeightViewPager pager;

    private TextView listButton;

    public WeiTuanViewPager(Context context) {
        this(context, null);
    }

    public WeiTuanViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.weituan_section, this, true);
        pager = (WrapContentHeightViewPager) findViewById(R.id.viewpager);

        listButton = (TextView) findViewById(R.id.list_button);

        // The click needs setAdapter to have installed a GroupBuyPagerAdapter; a null result skips
        // both the jump and the click report.
        listButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                GroupBuyResult result = ((GroupBuyPagerAdapter)pager.getAdapter()).getResult();
                if (result != null) {
                    JumpInfo jumpInfo = new JumpInfo();
                    jumpInfo.type = JumpExecutorFactory.JUMP_TYPE_WEBVIEW;
                    jumpInfo.title = "微团购";
                    jumpInfo.url = result.weituangoulisturl;
                    JumpExecutor executor = JumpExecutorFactory.createExecutor(getContext(), jumpInfo);
                    if (executor != null) {
                        executor.execute();
                    }
                    EventReporter.reportEvent(getContext(), "click", "wtg_list");
                }
            }
        });
    }

    public void setAdapter(GroupBuyPagerAdapter weiTuanPagerAdapter) {
        pager.setAdapter(weiTuanPagerAdapter);

        // A null or empty adapter leaves the pager's visibility as the layout set it.
        if (weiTuanPagerAdapter != null && weiTuanPagerAdapter.getCount() > 0) {
            pager.setVisibility(View.VISIBLE);
        }
        updateIndicator(true);
    }

    /**
     * Last selected page as recorded by the indicator, kept here so it outlives an adapter change.
     */
    int currentPage = 0;

    public void restorePosition() {
        // Clamps the saved page to the current adapter's last index, e.g. currentPage 4 with 3
        // pages moves to page 2; an adapter must already be set.
        int length = pager.getAdapter().getCount();
        if (currentPage > length - 1) {
            currentPage = length - 1;
        }
        pager.setCurrentItem(currentPage);
    }

    private void updateIndicator(boolean show) {
        PagerAdapter pagerAdapter = pager.getAdapter();
        final WeiTuanIndicator indicator = new WeiTuanIndicator(getContext(), pagerAdapter);

        // Dots appear only for two or more pages and replace any earlier indicator in the
        // container, but the indicator is registered as a listener in every case, so currentPage
        // is tracked even with one page.
        if (pagerAdapter != null && pagerAdapter.getCount() > 1 && show) {
            ((ViewGroup) findViewById(R.id.indicator_container)).removeAllViews();
            ((ViewGroup) findViewById(R.id.indicator_container)).addView(indicator);
        }

        pager.addOnPageChangeListener(indicator);
    }

    /**
     * weituan view pager indicator.
     */
    public class WeiTuanIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {

        public WeiTuanIndicator(Context context, PagerAdapter pagerAdapter) {
            super(context);
            setOrientation(HORIZONTAL);
            // A null adapter gives zero dots instead of failing.
            int count = pagerAdapter == null ? 0 : pagerAdapter.getCount();
            for (int i = 0; i < count; i++) {
                View indicator = createDot(context, i);
                addView(indicator);
                // addView without params gives LinearLayout's default LayoutParams, so this cast
                // holds; each dot becomes 6dp square with 8dp to its right.
                LinearLayout.LayoutParams layoutParams = (LayoutParams) indicator.getLayoutParams();
                layoutParams.width = DensityUtils.dipToPx(context, 6);
                layoutParams.height = DensityUtils.dipToPx(context, 6);
                layoutParams.rightMargin = DensityUtils.dipToPx(context, 8);
                indicator.setLayoutParams(layoutParams);
            }
        }

        @Override
        public void onPageSelected(int position) {
            for (int i = 0; i < getChildCount(); i++) {
                ((ImageView) getChildAt(i)).setImageResource(
                        position == i ? R.drawable.w_indicat : R.drawable.w_ncmt);
            }
            // Writes the outer view's currentPage, which restorePosition reads.
            currentPage = position;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        private View createDot(Context context, int position) {
            ImageView indicator = new ImageView(context);
            indicator.setImageResource(position == 0 ? R.drawable.w_indicat : R.drawable.w_ncmt);
            return indicator;
        }

    }

}
