package com.fenvolin.lib.media.audio;

import com.android.internal.util.Predicate;

import java.io.IOException;

/**
 * Built by AudioPlayerFactory. prepare must run before start, and release frees the player.
 */
public interface AudioPlayer {
    boolean begin$ = begin$();

    static boolean begin$() {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
        return true;
    }

    void prepare() throws IOException ;
    void start() ;
    void stop() ;
    void release();
    boolean isPlaying();
    void setListener(PlaybackListener listener);
}
