package com.braravik.brand5.view;

/**
 * 刷新回调
 */
public interface RefreshListener {
    /**
     * 刷新操作回调
     */
    void onRefresh();
}
