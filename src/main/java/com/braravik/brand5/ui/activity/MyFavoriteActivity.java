/*
 * Shows the favourites in a ViewPager whose pages and listeners all belong to FavoritePresenter;
 * this activity only wires that pager to a tab indicator. The presenter configures the pager and
 * returns it, and the indicator is attached to the returned pager.
 */
package com.braravik.brand5.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;

import com.android.internal.util.Predicate;
import com.braravik.brand5.R;
import com.braravik.brand5.mvp.MvpToolbarActivity;
import com.braravik.brand5.ui.presenter.FavoritePresenter;
import com.braravik.brand5.ui.view.ContentView;
import com.viewpagerindicator.TabPageIndicator;

/**
 * 我的收藏: products and shops in two tabs (FavoritePresenter). Started from the user centre and
 * by jump type 1.
 */
public class MyFavoriteActivity extends MvpToolbarActivity<ContentView, FavoritePresenter>
        implements ContentView {

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_favorite);
        setTitle(R.string.favorite_title);
        ViewPager pager = getPresenter().setupPager((ViewPager) findViewById(R.id.favorite_pager));
        TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.favorite_indicator);
        indicator.setViewPager(pager);
        // The indicator takes the pager's page-change listener, so the presenter listens through it.
        indicator.setOnPageChangeListener(getPresenter());
        // The presenter hears taps on the tab that is already selected as well as page changes.
        indicator.setOnTabReselectedListener(getPresenter());
    }

    @NonNull
    @Override
    public FavoritePresenter createPresenter() {
        return new FavoritePresenter(this);
    }
}
