package com.braravik.brand5.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.z;

import com.android.internal.util.Predicate;
import com.braravik.brand5.R;
import com.braravik.brand5.ui.fragment.GridProductListFragment;
import com.viewpagerindicator.IconPagerAdapter;

/**
 * Pages come from activity.mFilterInfoArr; fragments are cached in activity.mFragmentMap by index.
 */
class SearchResultPagerAdapter extends z implements IconPagerAdapter {
    final SearchProductResultActivity activity;

    static {
        // Never runs; only keeps a class reference to Predicate.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public SearchResultPagerAdapter(SearchProductResultActivity activity, FragmentManager manager) {
        super(manager);
        this.activity = activity;
    }

    @Override
    public Fragment a(int index) {
        Fragment old = null;
        // A cached index returns the same fragment instance, so the bundle and model are applied
        // only on first creation.
        if (activity.mFragmentMap.containsKey(index)) {
            old = activity.mFragmentMap.get(index);
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("fragment_position", index);
            // Only the first page receives the refer value.
            if (index == 0) {
                bundle.putString("refer", activity.mPreRequestRefer);
            }
            old = new GridProductListFragment();
            old.g(bundle);
            ((GridProductListFragment) old).setModel(activity.getPresenter());
            activity.mFragmentMap.put(index, old);
        }

        return old;
    }

    @Override
    public int getIconResId(int index) {
        // Only tab 3 has an icon; 0 means no icon.
        return index == 3 ? R.drawable.brand5_tab_selector : 0;
    }

    @Override
    public CharSequence c(int position) {
        // Positions must be below mFilterInfoArr.length, which b() reports as the count.
        return activity.mFilterInfoArr[position].title;
    }

    @Override
    public int b() {
        return activity.mFilterInfoArr.length;
    }
}
