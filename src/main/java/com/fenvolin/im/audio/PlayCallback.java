package com.fenvolin.im.audio;

/**
 * 播放状态更新回调
 */
public interface PlayCallback {

    /**
     * 完成
     */
    public void onDone();

}
