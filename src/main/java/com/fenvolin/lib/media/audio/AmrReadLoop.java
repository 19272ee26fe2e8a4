/*
 * Background read loop for AmrRecorder: reads PCM blocks into the recorder's shared buffer,
 * updates its volume fields and feeds each block to the encoder. On a stop request, an
 * invalid-operation or bad-value read, an encoder failure or reaching maxDuration it posts code 1,
 * 3, 3 or 2 to the recorder's handler and exits, so release happens on the handler thread after
 * this loop stops touching the buffer.
 */
package com.fenvolin.lib.media.audio;

import android.media.AudioRecord;

import com.android.internal.util.Predicate;

/**
 * PCM摄入并转换AMR写流
 *
 */
class AmrReadLoop implements Runnable {

	final AmrRecorder recorder;
	
	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}
	
	AmrReadLoop(AmrRecorder recorder) {
		this.recorder = recorder;
	}

	@Override
	public void run() {
		while (recorder.recording) {
			// 请求停止录音
			if (recorder.paused) {
				recorder.handler.sendEmptyMessage(1);
				break;
			}
			
			int count = recorder.audioRecord.read(recorder.buffer, 0, recorder.bufferSize);
			if (count == AudioRecord.ERROR_INVALID_OPERATION ||
					count == AudioRecord.ERROR_BAD_VALUE) {
				// 中断录音
				recorder.handler.sendEmptyMessage(3);
				break;
			}
			
			// 缓冲区能量平方和
			long v = 0;
			try {
				for (int i = 0; i < recorder.bufferSize; i++) {
					v += recorder.buffer[i] * recorder.buffer[i];
				}
				// 缓冲区能量平均值
				double ms = v / (double) count;
				// With all-zero samples ms is 0, and log10 gives volumeDb negative infinity rather
				// than an exception.
				recorder.volumeDb = 10 * Math.log10(ms);
				
				recorder.amplitude = (int) Math.round(ms);
			} catch (Exception ex) {
			}
			
			try {
				recorder.encoder.write(recorder.buffer, 0, count);
			} catch (Exception ex) {
				recorder.handler.sendEmptyMessage(3);
				break;
			}
			
			// count is in bytes, matching the 16000 bytes per second that getDurationMs assumes.
			recorder.sampleCount += count;
			// 达到最大持续时长
			if (recorder.getDurationMs() >= recorder.maxDuration) {
				recorder.handler.sendEmptyMessage(2);
				break;
			}
		}
	}

}
