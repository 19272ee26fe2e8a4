/*
 * Callback handed to both the AudioPlayerView and AudioPlayer; when playback is done it refreshes
 * the player view in the holder it was created with.
 */
package com.fenvolin.lib.im.ui.chatrow;

import com.android.internal.util.Predicate;
import com.fenvolin.im.audio.PlayCallback;

class AudioPlaybackListener implements PlayCallback{	
	
	final AudioMessageRow outer;
	final AudioViewHolder holder;

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}
	
	AudioPlaybackListener(AudioMessageRow outer, AudioViewHolder holder){
		this.outer = outer;
		this.holder = holder;
	}

	@Override
	public void onDone() {
		holder.audioPlayer.refreshState();
	}	
}
