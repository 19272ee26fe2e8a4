package com.fenvolin.widget;

import com.android.internal.util.Predicate;

class StaggeredGridAdapterView$1 {
    static {
        // Boolean.FALSE unboxes to false, so this print never runs when the class is loaded.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }
}
