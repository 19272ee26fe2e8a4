/*
 * Runs the first-launch guide. setupGuide wraps the supplied page views in a GuidePagerAdapter,
 * page selection moves or hides the view's indicator, and the next button records that the guide
 * was shown and closes it. guideAdapter stays null until setupGuide runs, so getPageCount and
 * onPageSelected need that call first.
 */
package com.braravik.brand5.ui.presenter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.android.internal.util.Predicate;
import com.braravik.brand5.R;
import com.braravik.brand5.ui.view.IndicatorView;
import com.braravik.brand5.utils.LogHolder;
import com.braravik.brand5.utils.StorageUtils;
import com.fenvolin.lib.log.Logger2;

public class NewerTipPresenter extends BasePresenter<IndicatorView> implements ViewPager.OnPageChangeListener, View.OnClickListener {
    public static final Logger2 log = LogHolder.getLogger();
    private Context context;
    private GuidePagerAdapter guideAdapter;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public NewerTipPresenter(Context context) {
        this.context = context;
    }

    public GuidePagerAdapter getGuideAdapter() {
        return this.guideAdapter;
    }

    public ViewPager setupGuide(ViewPager pager, ViewGroup[] pageViews) {
        this.guideAdapter = new GuidePagerAdapter(this, this.context, pageViews);
        pager.setAdapter(this.guideAdapter);
        return pager;
    }

    public int getPageCount() {
        return this.guideAdapter.getCount();
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageSelected(int position) {
        IndicatorView indicatorView;
        // The last page hides the indicator and every other page shows it at its own position.
        // With 3 pages, positions 0 and 1 show it and 2 hides it.
        if (position == this.guideAdapter.getCount() - 1) {
            indicatorView = getView();
            if (indicatorView != null) {
                indicatorView.hideIndicateView();
                return;
            }
            return;
        }
        indicatorView = getView();
        if (indicatorView != null) {
            indicatorView.showIndicateView(position);
        }
    }

    public void onPageScrollStateChanged(int state) {
    }

    public void onClick(View v) {
        log.info((Object) "in NewerTipActivity, onClick called!");
        // Clicks from any other view only produce the log line.
        if (R.id.btn_next == v.getId()) {
            // The flag is written before the view check, so it is saved even when no view is
            // attached.
            StorageUtils.putBoolean(this.context, "should_show_newertip", false);
            IndicatorView indicatorView = getView();
            if (indicatorView != null) {
                indicatorView.onFinish();
            }
        }
    }
}
