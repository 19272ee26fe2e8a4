/*
 * Supplies one ProductListFragment per tab to a ViewPager; the tab count, the titles and each
 * tab's arguments all come from the activity's presenter. New fragments are cached by position in
 * the activity's mFragments, so a later getItem for the same position returns the same instance.
 */
package com.braravik.brand5.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.android.internal.util.Predicate;
import com.braravik.brand5.ui.fragment.ProductListFragment;

class SubThemePagerAdapter extends FragmentPagerAdapter {
    final SubThemeActivity activity;

    static {
        // Never runs; only keeps a class reference to Predicate.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public SubThemePagerAdapter(SubThemeActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int i) {
        Fragment old = null;
        // Arguments are built only when the fragment is first created; a cached fragment keeps its
        // original bundle even if the presenter's tab data change later.
        if (!activity.mFragments.containsKey(i)) {
            Bundle bundle = activity.getPresenter().createTabArguments(i);
            old = new ProductListFragment();
            old.setArguments(bundle);
            activity.mFragments.put(i, old);
        } else {
            old = activity.mFragments.get(i);
        }
        return old;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return activity.getPresenter().getTabTitle(position);
    }

    @Override
    public int getCount() {
        return activity.getPresenter().getTabCount();
    }
}
