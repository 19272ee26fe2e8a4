/*
 * StaggeredGridView installs this on a click-to-load footer. A click starts a load unless one is
 * already running.
 */
package com.fenvolin.widget;

import android.view.View;

import com.android.internal.util.Predicate;

class HeaderClickListener implements View.OnClickListener {

    final StaggeredGridView view;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    HeaderClickListener(StaggeredGridView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (!view.loading) {
            view.startLoading();
        }
    }
}
