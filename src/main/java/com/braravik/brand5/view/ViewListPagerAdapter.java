/*
 * Serves a fixed array of prebuilt views to a ViewPager. A view is attached when its page is
 * created and only detached when the page is destroyed, so each view stays in the array and is
 * reused rather than rebuilt.
 */
package com.braravik.brand5.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * 带缓存View的PagerAdapter
 */
public class ViewListPagerAdapter extends PagerAdapter {

    private Context context;

    // 缓存view
    private View[] views;

    public ViewListPagerAdapter(Context context, View[] views) {
        this.views = views;
        this.context = context;
    }

    @Override
    public int getCount() {
        return views == null ? 0 : views.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // 从缓存中获取
        container.addView(views[position]);

        // The view itself serves as the page key, which matches the identity test in
        // isViewFromObject.
        return views[position];
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // 移出缓存
        container.removeView((View)object);
    }

}
