/*
 * Feeds the search-result tabs to a ViewPager with an icon-capable indicator: one
 * GridProductListFragment per entry in the activity's mFilterInfoArr, each titled from that entry.
 * Fragments are stored by position in the activity's mFragmentMap and given the activity's
 * presenter as their model. This happens both when getItem first creates a fragment and when
 * instantiateItem returns the instance the fragment manager actually shows.
 */
package com.braravik.brand5.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.android.internal.util.Predicate;
import com.braravik.brand5.R;
import com.braravik.brand5.ui.fragment.GridProductListFragment;
import com.viewpagerindicator.IconPagerAdapter;

class SearchResultPagerAdapter extends FragmentPagerAdapter implements IconPagerAdapter {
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
    public Fragment getItem(int index) {
        Fragment old = null;
        // A cached fragment is returned unchanged. A new one gets its position in its arguments,
        // and only position 0 also gets the activity's mPreRequestRefer under refer.
        if (activity.mFragmentMap.containsKey(index)) {
            old = activity.mFragmentMap.get(index);
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("fragment_position", index);
            if (index == 0) {
                bundle.putString("refer", activity.mPreRequestRefer);
            }
            old = new GridProductListFragment();
            old.setArguments(bundle);
            ((GridProductListFragment) old).setModel(activity.getPresenter());
            activity.mFragmentMap.put(index, old);
        }

        return old;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int index) {
        // A fragment restored after recreation is reused without getItem, so it is cached here.
        Fragment fragment = (Fragment) super.instantiateItem(container, index);
        ((GridProductListFragment) fragment).setModel(activity.getPresenter());
        // Overwrites any entry that getItem stored for this index, so the map always holds the
        // instance the manager returned.
        activity.mFragmentMap.put(index, fragment);
        return fragment;
    }

    @Override
    public int getIconResId(int index) {
        // Only the price tab has an icon; 0 means no icon.
        return index == SearchProductResultActivity.TAB_IND_PRICE ? activity.mPriceTabIcon : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions must be below mFilterInfoArr.length, which getCount() reports.
        return activity.mFilterInfoArr[position].title;
    }

    @Override
    public int getCount() {
        return activity.mFilterInfoArr.length;
    }
}
