/*
 * Forwards every MediaRecorder error, whatever its codes, to MediaFileRecorder.onRecorderError,
 * which releases the recorder and calls the listener's onStart once.
 */
package com.fenvolin.lib.media.audio;

import android.media.MediaRecorder;

import com.android.internal.util.Predicate;

class RecorderErrorListener implements MediaRecorder.OnErrorListener {

	final MediaFileRecorder recorder;
	
	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}
	
	RecorderErrorListener(MediaFileRecorder recorder) {
		this.recorder = recorder;
	}

	@Override
	public void onError(MediaRecorder mr, int what, int extra) {
		recorder.onRecorderError();
	}

}
