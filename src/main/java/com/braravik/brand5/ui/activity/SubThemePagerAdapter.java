package com.braravik.brand5.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.z;

import com.android.internal.util.Predicate;
import com.braravik.brand5.ui.fragment.ProductListFragment;

/**
 * Pages and titles come from the activity's presenter; fragments are cached in activity.mFragments
 * by index.
 */
class SubThemePagerAdapter extends z {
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
    public Fragment a(int i) {
        Fragment old = null;
        if (!activity.mFragments.containsKey(i)) {
            // Arguments are read only when the fragment is first created. Later presenter changes
            // do not reach a cached fragment.
            Bundle bundle = activity.getPresenter().getFragmentArguments(i);
            old = new ProductListFragment();
            old.g(bundle);
            activity.mFragments.put(i, old);
        } else {
            old = activity.mFragments.get(i);
        }
        return old;
    }

    @Override
    public CharSequence c(int position) {
        return activity.getPresenter().getPageTitle(position);
    }

    @Override
    public int b() {
        // The page count is read from the presenter on every call, not stored.
        return activity.getPresenter().getPageCount();
    }
}
