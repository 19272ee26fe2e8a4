package com.fenvolin.payment.widget.wheel;

/**
 * 滚轮控件滚动状态监听器接口
 * 
 */
public interface OnScrollStateListener {
    /**
     * 滚动引擎开始了
     * 
     * @param wheel
     *              the wheel view
     */
    void onScrollingStarted(WheelView wheel);

    /**
     * 滚动引擎结束了
     * 
     * @param wheel
     *              the wheel view
     */
    void onScrollingFinished(WheelView wheel);
}
