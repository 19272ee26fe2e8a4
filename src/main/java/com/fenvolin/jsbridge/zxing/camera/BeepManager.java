/*
 * Plays a short beep from the raw resource bj_beep through one prepared MediaPlayer at 10% volume.
 * Completion rewinds the player so the next playBeep starts from the top, and most errors release
 * and rebuild it. The synchronized methods share one lock because onError swaps the player that
 * playBeep uses.
 */
package com.fenvolin.jsbridge.zxing.camera;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.android.internal.util.Predicate;
import com.fenvolin.jsbridge.R;

import java.io.IOException;

public final class BeepManager implements MediaPlayer.OnCompletionListener,
		MediaPlayer.OnErrorListener {

	private final Activity activity;
	private MediaPlayer mediaPlayer;

	static {
		// Never runs; only keeps a reference to Predicate in this class.
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	public BeepManager(Activity activity) {
		this.activity = activity;
		this.mediaPlayer = null;
		initMediaPlayer();
	}

	public synchronized void initMediaPlayer() {
		if (mediaPlayer == null) {
			// The hardware volume keys then adjust the music stream, which is the stream the beep
			// plays on.
			activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = buildMediaPlayer(activity);
		}
	}

	public synchronized void playBeep() {
		if (mediaPlayer != null) {
			mediaPlayer.start();
		}
	}

	private MediaPlayer buildMediaPlayer(Context activity) {
		MediaPlayer mediaPlayer = new MediaPlayer();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer.setOnCompletionListener(this);
		mediaPlayer.setOnErrorListener(this);
		AssetFileDescriptor file = activity.getResources().openRawResourceFd(
				R.raw.bj_beep);
		try {
			mediaPlayer.setDataSource(file.getFileDescriptor(),
					file.getStartOffset(), file.getLength());
			file.close();
			mediaPlayer.setVolume(0.10f, 0.10f);
			mediaPlayer.prepare();
		} catch (IOException e) {
			// If reading or preparing fails, the player is dropped. playBeep then does nothing,
			// and the next initMediaPlayer call tries again.
			mediaPlayer = null;
		}
		return mediaPlayer;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// When the beep has finished playing, rewind to queue up another one.
		mp.seekTo(0);
	}

	@Override
	public synchronized boolean onError(MediaPlayer mp, int what, int extra) {
		// Returning true marks the error as handled, so the completion listener is not called for
		// it. A server-died error leaves the current player in place.
		if (what != MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
			// release and recreate the media player
			mp.release();
			mediaPlayer = null;
			initMediaPlayer();
		}
		return true;
	}

}
