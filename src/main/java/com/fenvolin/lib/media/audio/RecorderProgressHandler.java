/*
 * Drives MediaFileRecorder's progress cycle: message 1 calls notifyProgress, which reposts it
 * after 50 ms while recording; finishRecording removes pending ones.
 */
package com.fenvolin.lib.media.audio;

import android.os.Handler;
import android.os.Message;

import com.android.internal.util.Predicate;

class RecorderProgressHandler extends Handler {

	final MediaFileRecorder recorder;
	
	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}
	
	RecorderProgressHandler(MediaFileRecorder recorder) {
		super();
		this.recorder = recorder;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			recorder.notifyProgress();
			break;
		default:
			break;
		}
	}
}
