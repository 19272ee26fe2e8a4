/*
 * Adds the audio player view to the shared message holder; AudioMessageRow.createHolder fills it.
 */
package com.fenvolin.lib.im.ui.chatrow;

import com.android.internal.util.Predicate;
import com.fenvolin.im.audio.AudioPlayerView;

class AudioViewHolder extends MessageViewHolder {
	public AudioPlayerView audioPlayer;

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}
}
