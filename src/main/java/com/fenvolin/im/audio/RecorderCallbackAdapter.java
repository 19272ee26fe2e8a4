package com.fenvolin.im.audio;

import com.fenvolin.lib.media.audio.RecordCallback;

/**
 * Adapts library record callbacks to IMAudioRecorder. onError carries no detail, so a fixed reason
 * string is passed on.
 */
class RecorderCallbackAdapter implements RecordCallback {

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
    public void onError() {
        recorder.onError("There is unknown exception");
    }

}
