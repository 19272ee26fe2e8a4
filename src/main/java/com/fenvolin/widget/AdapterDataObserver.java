/*
 * Relays adapter data-set events to the grid. A change marks the data dirty, invalidates the
 * layout and requests a layout.
 */
package com.fenvolin.widget;

import android.database.DataSetObserver;

import com.android.internal.util.Predicate;

class AdapterDataObserver extends DataSetObserver {

    final StaggeredGridAdapterView gridView;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    AdapterDataObserver(StaggeredGridAdapterView gridView) {
        this.gridView = gridView;
    }

    @Override
    public void onChanged() {
        gridView.dataChanged = true;
        gridView.layoutValid = false;
        gridView.requestSuperLayout();
    }

    @Override
    public void onInvalidated() {
        // Columns are refilled at once only when no onChanged flag is pending; otherwise only
        // keepScrollPosition is set.
        if (!gridView.dataChanged) {
            gridView.fillColumns(true, false);
        } else {
            gridView.keepScrollPosition = true;
        }
        gridView.invalidate();
    }
}
