/*
 * Callbacks for a recorder to report that recording started, its volume level, and progress as a
 * position and a length.
 */
package com.fenvolin.lib.media.audio;

import com.android.internal.util.Predicate;

public interface RecorderListener {
    boolean begin$ = begin$();

    static boolean begin$() {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
        return true;
    }

    void onStart();
    void onVolume(int level);
    void onProgress(int pos,int length);
}
