/*
 * Receives AmrPlayer's callbacks: onComplete on completion or stop, onError, and onProgress with
 * position and length.
 */
package com.fenvolin.lib.media.audio;

import com.android.internal.util.Predicate;

public interface PlaybackListener {
    boolean begin$ = begin$();

    static boolean begin$() {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
        return true;
    }

    void onComplete();
    void onProgress(int pos,int length);
    void onError();
}
