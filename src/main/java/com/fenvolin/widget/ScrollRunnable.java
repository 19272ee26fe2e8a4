/*
 * Scrolls its owner to the stored vertical offset; both fields must be set before it runs.
 */
package com.fenvolin.widget;

import com.android.internal.util.Predicate;

class ScrollRunnable implements Runnable {

    int scrollY;

    StaggeredGridView owner;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public void run() {
        owner.scrollTo(0, scrollY);
    }
}
