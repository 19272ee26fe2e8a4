/*
 * Single callback fired when the list should refresh its data.
 */
package com.jalnelix.ui.listener;

/**
 * Refresh 监听器
 */
public interface OnRefreshListener {
    void onRefresh();
}
