/*
 * Callback that FilterDialog both implements, to load a filter, and calls on its listener at
 * confirm.
 */
package com.braravik.brand5.dialog;

import com.braravik.brand5.bean.FilterInfo;

/**
 * Receives the filter the search filter dialog hands on.
 */
public interface OnFilterChangeListener {
    void onFilterChanged(FilterInfo filter);
}
