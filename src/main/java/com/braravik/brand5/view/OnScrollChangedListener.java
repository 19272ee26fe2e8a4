package com.braravik.brand5.view;

/**
 * 视图滚动改变事件回调
 */
public interface OnScrollChangedListener {
    /**
     * 视图被滚动时的回调方法
     */
    void onScrollChanged(int l, int t, int oldl, int oldt);
}
