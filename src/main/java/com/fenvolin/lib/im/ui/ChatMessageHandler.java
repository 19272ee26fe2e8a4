/*
 * Refreshes the recording tip view's volume level from the audio recorder while recording, queuing
 * another message on fragment.recordingHandler 300 ms later each time.
 */
package com.fenvolin.lib.im.ui;

import android.os.Handler;
import android.os.Message;

import com.android.internal.util.Predicate;

class ChatMessageHandler extends Handler {
    final ChatFragment fragment;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    ChatMessageHandler(ChatFragment fragment) {
        super();
        this.fragment = fragment;
    };

    @Override
    public void handleMessage(Message msg) {
        // This branch is the only place that queues the next message, so the loop stops once
        // recording is false or the tip view or recorder is missing.
        if (fragment.recording && fragment.recordTipView != null && fragment.audioRecorder != null) {
            fragment.recordingHandler.sendEmptyMessageDelayed(0, 300);
            fragment.recordTipView.setVolume(fragment.audioRecorder.getVolume());
        }
    }

}
