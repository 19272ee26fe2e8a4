package com.fenvolin.im.audio;

/**
 * 页面播放状态监听器，如果页面不可播放了，则及时停止
 */
public interface PlayStateListener {

    /**
     * 语音的播放状态发生了变化
     */
    public void onStateChanged();

    /**
     * 返回页面是否可播放语音了
     */
    public boolean isPlayable();

}
