package com.fenvolin.im.audio;

import java.io.File;

/**
 * Callbacks for one recording. onProgress gets elapsed seconds and a dB level.
 */
public interface RecorderListener {

    /**
     * 开始准备录音
     */
    public void onStart();

    /**
     * 录音完成
     *
     * @param audioFile 音频文件
     */
    public void onRecordFinished(File audioFile, int duration);

    /**
     * 录音进度回调
     *
     * @param seconds
     */
    public void onProgress(int seconds, int dB);

    /**
     * 录音过程中出错
     */
    public void onError(String reason);

}
