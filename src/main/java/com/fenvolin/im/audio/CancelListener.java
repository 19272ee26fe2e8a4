/*
 * Single-method callback that TipTimerHandler fires once the timed recording reaches 60 seconds.
 */
package com.fenvolin.im.audio;

public interface CancelListener {
    public void onCancel();
}
