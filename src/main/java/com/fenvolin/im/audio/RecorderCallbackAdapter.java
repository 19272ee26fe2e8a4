package com.fenvolin.im.audio;

import com.fenvolin.lib.media.audio.RecorderListener;

/**
 * Adapts library record callbacks to IMAudioRecorder. The library reports an aborted recording through
 * onStart with no detail, so a fixed reason string is passed on; onVolume carries the finished length.
 */
class RecorderCallbackAdapter implements RecorderListener {

    final IMAudioRecorder recorder;

    RecorderCallbackAdapter(IMAudioRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void onVolume(int volume) {
        recorder.onVolume(volume);
    }

    @Override
    public void onProgress(int duration, int timeout) {
        recorder.onProgress(duration, timeout);
    }

    @Override
    public void onStart() {
        recorder.onError("There is unknown exception");
    }

}
