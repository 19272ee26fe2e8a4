/*
 * On click, asks the IOSListView to trigger a load-more unless its footerLoading flag is set;
 * while that flag is set, clicks do nothing.
 */
package com.fenvolin.widget;

import android.view.View;

import com.android.internal.util.Predicate;

class IOSListViewClickHandler implements View.OnClickListener {

    final IOSListView listView;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    IOSListViewClickHandler(IOSListView listView) {
        this.listView = listView;
    }

    @Override
    public void onClick(View v) {
        if (!listView.footerLoading) {
            listView.triggerLoadMore();
        }
    }
}
