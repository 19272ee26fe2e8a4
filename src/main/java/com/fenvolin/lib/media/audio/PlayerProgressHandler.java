/*
 * Drives MediaFilePlayer's progress cycle: message 1 calls notifyProgress, which reposts message 1
 * after 100 ms while playing; other codes are ignored.
 */
package com.fenvolin.lib.media.audio;

import android.os.Handler;
import android.os.Message;

import com.android.internal.util.Predicate;

class PlayerProgressHandler extends Handler {

	final MediaFilePlayer player;
	
	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}
	
	PlayerProgressHandler(MediaFilePlayer player) {
		super();
		this.player = player;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			player.notifyProgress();
			break;
		default:
			break;
		}
	}
}
