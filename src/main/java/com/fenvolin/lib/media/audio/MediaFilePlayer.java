/*
 * Plays a file with MediaPlayer. prepare loads it synchronously and attaches completion and error
 * listeners. start begins playback, saves an audio mode id through AudioModeManager and starts a
 * 100 ms progress cycle via PlayerProgressHandler. The playing flag gates that cycle and lets
 * onComplete or onError reach the listener at most once per start. release clears the flag and
 * hands the saved id to restoreMode.
 */
package com.fenvolin.lib.media.audio;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;

import com.android.internal.util.Predicate;

import java.io.File;
import java.io.IOException;

/**
 * 媒体文件播放
 * 
 */
class MediaFilePlayer implements AudioPlayer {
	
	// 实际播放组件
	private MediaPlayer player;
	// 消息处理handler
	private Handler handler = new PlayerProgressHandler(this);
	// 事件监听器
	private PlaybackListener listener;
	// 标识是否正在播放
	private boolean playing = false;
	/**
	 * -1 means no mode id is held, and abandonAudioFocus then skips restoreMode.
	 */
	private int focusId = -1;
	
	private Context context;
	private File file;

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	public MediaFilePlayer(Context context, File file) {
		this.context = context;
		this.file = file;
		player = new MediaPlayer();
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void prepare() throws IOException {
		player.setDataSource(context, Uri.fromFile(file));
		player.prepare();
		
        player.setOnCompletionListener(new PlayerCompletionListener(this));
        player.setOnErrorListener(new PlayerErrorListener(this));
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void start() {
		player.start();
		playing = true;
		requestAudioFocus();
		notifyProgress();
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setListener(PlaybackListener listener) {
		this.listener = listener;
	}

	private void requestAudioFocus() {
		// Hands back any earlier saved id before saving a new one.
		abandonAudioFocus();
		focusId = AudioModeManager.getInstance().saveMode(context);
	}
	
	private void abandonAudioFocus() {
		if (focusId != -1) {
			AudioModeManager.getInstance().restoreMode(focusId);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void stop() {
		try {
			player.stop();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		abandonAudioFocus();
		// Routes through onCompleted, so a stop during active playback reaches the listener as
		// onComplete.
		onCompleted();
	}
	
	/**
	 * 是否在播放中
	 * 
	 * @return
	 */
	@Override
	public boolean isPlaying() {
		// Asks MediaPlayer directly; the playing flag only gates callbacks and progress.
		return player.isPlaying();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void release() {
		playing = false;
		try {
			player.release();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		abandonAudioFocus();
	}
	
	/**
	 * 播放完成
	 */
	void onCompleted() {
		if (playing) {
			playing = false;
			if (listener != null) {
				listener.onComplete();
			}
		}
	}
	
	/**
	 * 播放失败
	 */
	void onPlayerError() {
		if (playing) {
			playing = false;
			if (listener != null) {
				listener.onError();
			}
		}
	}
	
	void notifyProgress() {
		if (playing) {
			if (listener != null) {
				listener.onProgress(player.getCurrentPosition(), player.getDuration());
			}
			handler.sendEmptyMessageDelayed(1, 100);
		}
	}
}
