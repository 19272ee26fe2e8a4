package com.braravik.brand5.ui.adapter;

import com.android.internal.util.Predicate;
import com.braravik.brand5.bean.ThirdCategory;

public interface CategorySelectListener {
    boolean begin$ = begin$();

    // the branch never runs; only keeps a class reference to Predicate
    static boolean begin$() {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
        return true;
    }

    /**
     * Receives the group and item indices along with the chosen category.
     */
    void onCategorySelected(int group, int item, ThirdCategory category);
}
