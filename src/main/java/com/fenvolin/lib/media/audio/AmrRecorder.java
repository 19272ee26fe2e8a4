/*
 * Records 8000 Hz PCM through AudioRecord and writes it as an AMR file: prepare writes the header,
 * wraps the file stream in an AmrEncoder and starts AmrReadLoop on a new thread. The loop and this
 * class share the buffer, flags and counters. stop only sets paused, and the loop then posts a
 * message whose handler calls finishRecording, onMaxDurationReached or abortRecording. Each of
 * these releases resources once. Progress goes out every 100 ms through message 4 while recording
 * is true.
 */
package com.fenvolin.lib.media.audio;

import android.content.Context;
import android.media.AudioRecord;
import android.os.Handler;

import com.android.internal.util.Predicate;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * AMR录音实现
 * 
 *
 */
class AmrRecorder implements AudioRecorder {
	
	// AMR header
	private final static byte[] amrHeader = new byte[] { (byte) '#', (byte) '!',
		(byte) 'A', (byte) 'M', (byte) 'R', (byte) '\n' };
	
	// 缓冲区大小
	int bufferSize;
	// 实际录音组件
	AudioRecord audioRecord;
	// PCM写入缓冲区
	byte[] buffer;
	
	// 文件流输出
	private OutputStream output;
	// PCM转AMR编码器
	AmrEncoder encoder;
	
	// 输出文件
	private File outputFile;
	// 最大录音持续时间
	int maxDuration;
	/**
	 * recording is true from prepare until a finishing method runs; paused marks a stop request
	 * that the read loop turns into message 1.
	 */
	boolean recording = false;
	boolean paused = false;
	
	// runtime properties
	
	// 已录制的PCM数据字节数
	int sampleCount = 0;
	// 消息处理handler
	Handler handler = new AmrRecorderHandler(this);
	private int minBufferSize = 0;
	// 事件监听器
	private RecorderListener listener;
	
	// 摄入数据音量信息
	double volumeDb = 0;
	int amplitude = 0;
	
	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}
	
	public AmrRecorder(Context context, File outputFile, int maxDuration, int minBufferSize) {
		this.outputFile = outputFile;
		this.maxDuration = maxDuration;
		this.minBufferSize = minBufferSize;
	}

	@Override
	public int getVolume() {
		return amplitude;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void stop() {
		// Only flags the request; release happens later in finishRecording, after the read loop
		// has exited.
		if (recording && paused == false) {
			paused = true;
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setListener(RecorderListener listener) {
		this.listener = listener;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void prepare() throws IOException {
		if (recording == false) {
			bufferSize = AudioRecord.getMinBufferSize(8000, 16, 2);
			// 默认最小缓冲区大小
			bufferSize = Math.max(bufferSize, 1600);
			// 设置的最小缓冲区大小
			bufferSize = Math.max(bufferSize, minBufferSize);
			buffer = new byte[bufferSize];
			
			audioRecord = new AudioRecord(1, 8000, 16, 2, bufferSize);
			
			audioRecord.setRecordPositionUpdateListener(new AudioRecord.OnRecordPositionUpdateListener() {
				
				// 通知次数
				private int periodCount = 0;
				@Override
				public void onPeriodicNotification(AudioRecord recorder) {
					periodCount++;
				}
				
				@Override
				public void onMarkerReached(AudioRecord recorder) {
				}
			});
			
			output = new FileOutputStream(outputFile);
			// The header is written before the encoder wraps the stream, so encoded frames follow
			// it.
			output.write(amrHeader);
			
			encoder = new AmrEncoder(output);
			
			// Flags are set before the thread starts so the loop's first check of recording
			// passes.
			recording = true;
			paused = false;
			audioRecord.startRecording();
			handler.sendEmptyMessageDelayed(4, 100L);
			
			final AmrReadLoop readLoop = new AmrReadLoop(this);
			Thread readLoopThread = new Thread(readLoop);
			readLoopThread.start();
		}
	}

	// 8000Hz、16位单声道，每秒16000字节
	int getDurationMs() {
		// Example: 24000 bytes give 24000*1000/16000 = 1500 ms; adding 0.5 rounds to the nearest
		// millisecond.
		float ms = (float) sampleCount * 1000 / 16000.0f;
		return (int) (ms + 0.5f);
	}
	
	/**
	 * 请求停止后结束录音
	 */
	void finishRecording() {
		// Requires paused, so it only completes a stop requested through stop().
		if (recording && paused) {
			recording = false;
			paused = false;
			releaseResources();
			if (listener != null) {
				listener.onVolume(getDurationMs());
			}
		}
	}
	
	/**
	 * <p>
	 * 中断录音
	 * <p>
	 * 在录音过程中出现错误，比如无权限等等
	 */
	void abortRecording() {
		if (recording) {
			recording = false;
			paused = false;
			releaseResources();
			if (listener != null) {
				listener.onStart();
			}
		}
	}
	
	/**
	 * 录音达到最大时间
	 */
	void onMaxDurationReached() {
		if (recording) {
			recording = false;
			paused = false;
			releaseResources();
			if (listener != null) {
				listener.onVolume(getDurationMs());
			}
		}
	}
	
	void notifyProgress() {
		if (recording) {
			if (listener != null) {
				listener.onProgress(getDurationMs(), maxDuration);
			}
			handler.sendEmptyMessageDelayed(4, 100L);
		}
	}
	
	/**
	 * 释放录音资源
	 */
	private void releaseResources() {
		try {
			encoder.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		try {
			audioRecord.stop();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		try {
			audioRecord.release();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		if (output != null) {
			try {
				output.close();
			} catch (Exception ex) {
			}
			output = null;
		}
		buffer = null;
	}
}
