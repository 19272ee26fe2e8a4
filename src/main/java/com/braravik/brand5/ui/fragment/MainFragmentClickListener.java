/*
 * Handles the retry click for MainFragment: every click, whatever the view, calls
 * checkNearbyShopAndItem on the fragment's presenter.
 */
package com.braravik.brand5.ui.fragment;

import android.view.View;

import com.braravik.brand5.ui.presenter.HomeFeedPresenter;

/**
 * The home feed's retry button: locating and the nearby search start again.
 */
class MainFragmentClickListener implements View.OnClickListener {
    /**
     * onClick casts this fragment's presenter to HomeFeedPresenter, so it works only while that
     * fragment uses such a presenter.
     */
    final MainFragment fragment;

    MainFragmentClickListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ((HomeFeedPresenter) fragment.getPresenter()).checkNearbyShopAndItem();
    }
}
