package com.braravik.brand5.ui.view;

import com.android.internal.util.Predicate;

/**
 * Adds no methods, so its contract is exactly ActivityView's.
 */
public interface ExtendedListView extends ActivityView {
    static boolean begin$() {
        // Never runs; only references Predicate.class.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
        return true;
    }
    /**
     * Hides ActivityView.begin$; the two are separate fields, both always true.
     */
    boolean begin$ = begin$();
}
