package com.fenvolin.im.audio;

/**
 * 音频播放回调接口
 */
public interface PlayerListener {

    /**
     * 播放完成
     */
    public void onCompletion();

    /**
     * 播放进度
     *
     * @param currentPosition 当前位置
     * @param duration        总长度
     */
    public void onProgress(int currentPosition, int duration);

    /**
     * 播放过程中出错
     */
    public void onError(String reason);

    /**
     * playing -> paused
     */
    public void onPause();

    /**
     * onPause | onPlaying -> stopped
     */
    public void onStop();

}
