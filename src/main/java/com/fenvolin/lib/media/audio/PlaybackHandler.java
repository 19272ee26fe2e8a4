/*
 * Routes message codes to AmrPlayer on this handler's thread: 1 and 2 are what PlaybackWriter
 * posts at end of stream and on failure, and 3 and 4 map to the player's stop and progress
 * methods.
 */
package com.fenvolin.lib.media.audio;

import android.os.Handler;
import android.os.Message;

import com.android.internal.util.Predicate;

/**
 * 消息处理handler
 * 
 */
class PlaybackHandler extends Handler {
	
	final AmrPlayer player;
	
	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}
	
	PlaybackHandler(AmrPlayer player) {
		super();
		this.player = player;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1: // complete
			player.notifyComplete();
			break;
		case 2: // error
			player.notifyError();
			break;
		case 3: // stop
			player.notifyStop();
			break;
		case 4: // progress
			player.scheduleProgress();
			break;
		default:
			break;
		}
	}
}
