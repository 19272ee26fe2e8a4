/*
 * Extends BaseListView with a running count passed as a plain int and a separate callback for when
 * there is nothing to count.
 */
package com.braravik.brand5.ui.view;

import com.android.internal.util.Predicate;
import com.braravik.brand5.mvp.BaseListView;

public interface CartCountView extends BaseListView{
    static boolean begin$() {
        // Never runs; only references Predicate.class.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
        return true;
    }
    boolean begin$ = begin$();
    void updateProductTotalSum(int count);

    void noData();
}
