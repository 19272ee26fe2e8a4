package com.fenvolin.payment.widget.wheel;

/**
 * 滚动器回调接口<br>
 * {@link WheelScroller}通过它通知{@link WheelView}滚动的开始、距离、结束和对齐
 */
public interface WheelScrollCallback {
    /** 开始滚动（拖动或惯性滑动） */
    void onScrollStart();

    /**
     * 滚动了一段距离
     *
     * @param distance
     *              像素，正数表示向下（前面的item）
     */
    void onScroll(int distance);

    /** 滚动完全结束 */
    void onScrollEnd();

    /** 滚动停止后，把最近的item对齐到中间 */
    void onScrollSettle();
}
