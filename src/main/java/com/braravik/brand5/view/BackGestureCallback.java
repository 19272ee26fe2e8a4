package com.braravik.brand5.view;

import android.view.MotionEvent;

/**
 * 返回手势的响应方法
 */
public interface BackGestureCallback {
    /**
     * 能否返回上一页
     */
    boolean canBack(MotionEvent event);

    /**
     * 返回手势被完成时的回调
     */
    void onGestureBack();

    /**
     * 能否前进到下一页
     */
    boolean canForward(MotionEvent motionEvent);

    /**
     * 前进手势完成时的回调
     */
    void onGestureForward();
}
