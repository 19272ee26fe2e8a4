/*
 * Contract for recorders built by AudioPlayerFactory, with prepare, stop, a listener for recording
 * events and a volume query.
 */
package com.fenvolin.lib.media.audio;

import com.android.internal.util.Predicate;

import java.io.IOException;

public interface AudioRecorder {
    boolean begin$ = begin$();

    static boolean begin$() {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
        return true;
    }

    void prepare() throws IOException;
    void setListener(RecorderListener listener);
    void stop();
    int getVolume();
}
