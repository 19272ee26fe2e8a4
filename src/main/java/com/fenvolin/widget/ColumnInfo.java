/*
 * Holds one column's item tags and its first and last positions, both -1 until set.
 */
package com.fenvolin.widget;

import com.android.internal.util.Predicate;

import java.util.ArrayList;
import java.util.List;

class ColumnInfo {

    int firstPosition = -1;

    int lastPosition = -1;

    List<ItemTag> items;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    ColumnInfo() {
        items = new ArrayList<ItemTag>();
    }
}
