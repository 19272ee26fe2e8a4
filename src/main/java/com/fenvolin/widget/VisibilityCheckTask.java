/*
 * Runnable that makes the StaggeredGridView report its visible items; the view posts it 200 ms
 * after each scroll change.
 */
package com.fenvolin.widget;

import com.android.internal.util.Predicate;

class VisibilityCheckTask implements Runnable {

    final StaggeredGridView owner;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    VisibilityCheckTask(StaggeredGridView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.notifyVisibleItems();
    }
}
