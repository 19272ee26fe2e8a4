/*
 * One displayed row: type 0 is an item, 1 a header and 2 a divider. times is set only on headers,
 * and item only on item rows.
 */
package com.braravik.brand5.ui.adapter;

import com.braravik.brand5.bean.ScareBuyingItems;

public class ScareBuyingEntry {

    final ScareBuyingAdapter adapter;
    public int type;
    public long[] times;
    public ScareBuyingItems item;
    public boolean recommend;
    public int groupId;

    public ScareBuyingEntry(ScareBuyingAdapter adapter) {
        this.adapter = adapter;
    }
}
