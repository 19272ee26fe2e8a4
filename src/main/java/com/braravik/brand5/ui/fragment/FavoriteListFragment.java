/*
 * Implements ActivityView once for the favourites list fragments, and subclasses add the list
 * behaviour. Of the ActivityView calls, only startTabActivity acts, starting the intent from this
 * fragment.
 */
package com.braravik.brand5.ui.fragment;

import android.content.Intent;
import android.os.Bundle;

import com.braravik.brand5.mvp.MvpFragment;
import com.braravik.brand5.mvp.Presenter;
import com.braravik.brand5.ui.view.ActivityView;
import com.fenvolin.net.response.ErrorInfo;

/**
 * The favourites tabs' common part (FavoriteProductFragment, FavoriteShopFragment): a list page in
 * MyFavoriteActivity, whose view interface is an ActivityView.
 */
public abstract class FavoriteListFragment<V extends ActivityView, P extends Presenter<V>> extends MvpFragment<V, P>
        implements ActivityView {

    // The tab and toolbar calls of ActivityView: the favourites presenters make none of them.

    @Override
    public void setTabEnabled(boolean isEnable) {
    }

    @Override
    public void setTabVisible(boolean isVisible) {
    }

    @Override
    public void showToolbar() {
    }

    @Override
    public void hideToolbar() {
    }

    @Override
    public void showTabs() {
    }

    @Override
    public void hideTabs() {
    }

    @Override
    public void showBackButton() {
    }

    @Override
    public void hideBackButton() {
    }

    /**
     * An error passed here is dropped; nothing is shown.
     */
    @Override
    public void showTabError(boolean isServerError, ErrorInfo error) {
    }

    @Override
    public void showTabData(int index, Object data) {
    }

    @Override
    public void updateTabData(int index, Object data) {
    }

    @Override
    public void startTabActivity(Intent intent) {
        // Fragment.startActivity hands the intent to the host activity, MyFavoriteActivity.
        startActivity(intent);
    }

    /**
     * The state passed in is ignored, so nothing is restored through this call.
     */
    @Override
    public void restoreTabState(Bundle state) {
    }
}
