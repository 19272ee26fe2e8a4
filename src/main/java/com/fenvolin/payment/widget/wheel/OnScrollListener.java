package com.fenvolin.payment.widget.wheel;

/**
 * 滚轮控件滚动监听器接口
 * 
 */
public interface OnScrollListener {
    /**
     * 滚动中触发
     * 
     * @param wheel
     *              该滚轮
     * @param oldValue
     *              上次的值
     * @param newValue
     *              新值
     */
    void onScrolled(WheelView wheel, int oldValue, int newValue);
}
