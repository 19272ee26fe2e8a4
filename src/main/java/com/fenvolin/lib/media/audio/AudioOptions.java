package com.fenvolin.lib.media.audio;

/**
 * 音频播放/录音选项：类型 1 为系统 MediaPlayer/MediaRecorder，其他为 AMR 编解码；缓冲区大小 0 表示取系统最小值
 */
public class AudioOptions {

	private int type;
	private int streamType;
	private int playerBufferSize;
	private int recorderBufferSize;

	public AudioOptions(int type, int streamType, int playerBufferSize, int recorderBufferSize) {
		this.type = type;
		this.streamType = streamType;
		this.playerBufferSize = playerBufferSize;
		this.recorderBufferSize = recorderBufferSize;
	}

	public int getPlayerType() {
		return type;
	}

	public int getRecorderType() {
		return type;
	}

	public int getPlayerBufferSize() {
		return playerBufferSize;
	}

	public int getRecorderBufferSize() {
		return recorderBufferSize;
	}
}
