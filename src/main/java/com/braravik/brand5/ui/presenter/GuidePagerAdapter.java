/*
 * Shows a fixed array of prepared ViewGroups as ViewPager pages, as set up by
 * NewerTipPresenter.setupGuide. Each page view is itself the key object returned from
 * instantiateItem. That is why isViewFromObject is a plain identity check and why destroyItem can
 * cast the key back to a View.
 */
package com.braravik.brand5.ui.presenter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.android.internal.util.Predicate;

public class GuidePagerAdapter extends PagerAdapter {
    final NewerTipPresenter owner;
    private ViewGroup[] pages;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public GuidePagerAdapter(NewerTipPresenter host, Context context, ViewGroup[] pages) {
        this.owner = host;
        this.pages = pages;
    }

    public int getCount() {
        // A null array yields zero pages instead of an exception.
        return this.pages == null ? 0 : this.pages.length;
    }

    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(this.pages[position]);
        return this.pages[position];
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
