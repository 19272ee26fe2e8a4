/*
 * Maps MediaRecorder info events to MediaFileRecorder: the maximum duration event (limit set in
 * configure) and the maximum file size event each end the recording through the recording-guarded
 * path, and other info codes are ignored.
 */
package com.fenvolin.lib.media.audio;

import android.media.MediaRecorder;

import com.android.internal.util.Predicate;

class RecorderInfoListener implements MediaRecorder.OnInfoListener {

	final MediaFileRecorder recorder;
	
	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}
	
	RecorderInfoListener(MediaFileRecorder recorder) {
		this.recorder = recorder;
	}

	@Override
	public void onInfo(MediaRecorder mr, int what, int extra) {
		if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
			recorder.onMaxDurationReached();
		} else if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED) {
			recorder.onMaxFileSizeReached();
		}
	}

}
