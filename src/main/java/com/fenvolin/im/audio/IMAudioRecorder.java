/*
 * Records one voice message at a time. start builds a recorder through AudioPlayerFactory with a
 * 60-second cap and registers a RecorderCallbackAdapter given this object. The package-private
 * onVolume, onProgress and onError clear the recorder or forward values to the RecorderListener.
 * The cancelled flag, set by cancel, decides at the end whether the file is deleted or handed on.
 */
package com.fenvolin.im.audio;

import android.content.Context;
import android.media.AudioManager;

import com.fenvolin.lib.media.audio.AudioOptions;
import com.fenvolin.lib.media.audio.AudioPlayerFactory;
import com.fenvolin.lib.media.audio.AudioRecorder;

import java.io.File;
import java.io.IOException;

/**
 * 语音消息录音：把录音库（AMR）的回调转给聊天页的 RecorderListener
 */
public class IMAudioRecorder {

    /** 最长录音时间（毫秒） */
    public static final int MAX_DURATION = 60 * 1000;

    private final Context context;
    private final RecorderListener listener;
    private AudioRecorder recorder;
    private File audioFile;
    private boolean cancelled;

    public IMAudioRecorder(Context context, RecorderListener listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    /**
     * 开始录音到 file
     */
    public void start(File file) throws IOException {
        audioFile = file;
        // Reset on each start, so an earlier cancel can't delete the new recording.
        cancelled = false;
        recorder = new AudioPlayerFactory().createRecorder(context,
                new AudioOptions(2, AudioManager.STREAM_MUSIC, 0, 0), file, MAX_DURATION);
        recorder.setListener(new RecorderCallbackAdapter(this));
        // onStart is called before prepare, so it has already fired if prepare throws.
        listener.onStart();
        recorder.prepare();
    }

    /**
     * 结束录音，完成后回调 onRecordFinished
     */
    public void stop() {
        if (recorder != null) {
            recorder.stop();
        }
    }

    /**
     * 取消录音，录好的文件删除，不回调 onRecordFinished
     */
    public void cancel() {
        // The flag is set before stop, so the end callback deletes the file instead of reporting
        // it.
        cancelled = true;
        stop();
    }

    public int getVolume() {
        return recorder != null ? recorder.getVolume() : 0;
    }

    public File getAudioFile() {
        return audioFile;
    }

    final void onVolume(int duration) {
        // Clearing the recorder makes getVolume return 0 and stop do nothing until the next start.
        // When cancelled, the file is deleted and the listener hears nothing.
        recorder = null;
        if (cancelled) {
            audioFile.delete();
        } else {
            listener.onRecordFinished(audioFile, duration);
        }
    }

    final void onProgress(int duration, int timeout) {
        // Milliseconds become whole seconds, so 12500 gives 12; the timeout argument is not used.
        listener.onProgress(duration / 1000, getVolume());
    }

    final void onError(String reason) {
        recorder = null;
        // A failed recording's file is removed before the listener is told.
        audioFile.delete();
        listener.onError(reason);
    }
}
