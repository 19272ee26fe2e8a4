package com.fenvolin.payment.widget.wheel;

/**
 * 轮滑控件选中项目接口
 * 
 */
public interface OnItemSelectedListener {
    /**
     * 当前项目发生改变
     * 
     * @param wheel
     *              the wheel view
     * @param itemIndex
     *              选中项的索引
     */
    void onItemSelected(WheelView wheel, int itemIndex);
}
