/*
 * Forwards the media library's playback events to the AudioFilePlayer that attached it. The
 * library's error carries no detail, so a fixed reason string is passed on.
 */
package com.fenvolin.im.audio;

import com.fenvolin.lib.media.audio.PlaybackListener;

class FilePlayerCallback implements PlaybackListener {

    final AudioFilePlayer player;

    FilePlayerCallback(AudioFilePlayer player) {
        this.player = player;
    }

    @Override
    public void onComplete() {
        player.onComplete();
    }

    @Override
    public void onProgress(int currentPosition, int duration) {
        player.onProgress(currentPosition, duration);
    }

    @Override
    public void onError() {
        player.onError("There is an internal error when play audio");
    }

}
