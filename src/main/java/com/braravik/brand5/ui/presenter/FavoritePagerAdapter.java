/*
 * Supplies the pages of the favorites pager; FavoritePresenter.setupPager installs it. Page count
 * and titles both come from FavoritePresenter.tabTitles, so that array decides how many pages
 * exist. Position 0 is a new FavoriteProductFragment and every other position a new
 * FavoriteShopFragment.
 */
package com.braravik.brand5.ui.presenter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.android.internal.util.Predicate;
import com.braravik.brand5.ui.fragment.FavoriteProductFragment;
import com.braravik.brand5.ui.fragment.FavoriteShopFragment;

class FavoritePagerAdapter extends FragmentPagerAdapter {
    final FavoritePresenter owner;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public FavoritePagerAdapter(FavoritePresenter host, FragmentManager fm) {
        super(fm);
        this.owner = host;
    }

    public Fragment getItem(int position) {
        FavoritePresenter.log.debug("getItem called, position=" + position);
        if (position == 0) {
            return new FavoriteProductFragment();
        }
        return new FavoriteShopFragment();
    }

    public CharSequence getPageTitle(int position) {
        // A position outside tabTitles throws ArrayIndexOutOfBoundsException; getCount keeps the
        // pager within that range.
        return FavoritePresenter.tabTitles[position];
    }

    public int getCount() {
        return FavoritePresenter.tabTitles.length;
    }
}
