/*
 * View contract for showing a shop's location: the caller passes the shop name, address and
 * location as three Strings, and an Intent for starting a navigation screen.
 */
package com.braravik.brand5.ui.view;

import android.content.Intent;

import com.android.internal.util.Predicate;
import com.braravik.brand5.mvp.BaseView;

/**
 * 定位
 */
public interface NavigationView extends BaseView {
    static boolean begin$() {
        // Never runs; only references Predicate.class.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
        return true;
    }
    boolean begin$ = begin$();
    void startNavigationActivity(Intent intent);

    void showNavigation(String shopname, String address, String loc);
}
