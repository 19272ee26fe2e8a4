/*
 * Presenter typed to a plain Object view that does nothing but store the Intent given to its
 * constructor in a package-visible field.
 */
package com.braravik.brand5.ui.presenter;

import android.content.Intent;

import com.android.internal.util.Predicate;

/**
 * 持有启动Intent的Presenter
 */
public class ActivityPresenter extends BasePresenter<Object> {

    Intent intent;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public ActivityPresenter(Intent intent) {
        this.intent = intent;
    }

}
