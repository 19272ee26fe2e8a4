/*
 * Forwards MediaPlayer's completion callback to MediaFilePlayer.onCompleted, which notifies the
 * listener only if playback is still marked active.
 */
package com.fenvolin.lib.media.audio;

import android.media.MediaPlayer;

import com.android.internal.util.Predicate;

class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {

	final MediaFilePlayer player;
	
	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}
	
	PlayerCompletionListener(MediaFilePlayer player) {
		this.player = player;
	}
	
	@Override
	public void onCompletion(MediaPlayer mp) {
		player.onCompleted();
	}

}
