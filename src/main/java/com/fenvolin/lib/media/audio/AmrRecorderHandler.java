/*
 * Dispatches the codes posted by AmrRecorder and AmrReadLoop to the recorder on this handler's
 * thread: 1 finishes a requested stop, 2 handles the maximum duration, 3 aborts, and 4 reports
 * progress and reposts itself.
 */
package com.fenvolin.lib.media.audio;

import android.os.Handler;
import android.os.Message;

import com.android.internal.util.Predicate;

class AmrRecorderHandler extends Handler {
	
	final AmrRecorder recorder;
	
	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}
	
	AmrRecorderHandler(AmrRecorder recorder) {
		super();
		this.recorder = recorder;
	}

	/**
	 * 消息处理
	 */
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// stop requested recording
		case 1:
			recorder.finishRecording();
			break;
		// reach max duration
		case 2:
			recorder.onMaxDurationReached();
			break;
		// abort recording
		case 3:
			recorder.abortRecording();
			break;
		// notify progress
		case 4:
			recorder.notifyProgress();
			break;
		default:
			break;
		}
	}
}
