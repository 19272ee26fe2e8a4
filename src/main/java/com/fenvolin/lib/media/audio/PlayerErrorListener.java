/*
 * Forwards any MediaPlayer error to MediaFilePlayer.onPlayerError; returning true marks it
 * handled, so MediaPlayer does not also call the completion listener.
 */
package com.fenvolin.lib.media.audio;

import android.media.MediaPlayer;

import com.android.internal.util.Predicate;

class PlayerErrorListener implements MediaPlayer.OnErrorListener {

	final MediaFilePlayer player;
	
	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}
	
	PlayerErrorListener(MediaFilePlayer player) {
		this.player = player;
	}
	
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		player.onPlayerError();
		return true;
	}

}
