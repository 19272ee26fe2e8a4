/*
 * Background loop that reads decoded PCM from AmrPlayer's decoder into its shared buffer and
 * writes it fully to the AudioTrack, adding each block's byte count to position. It exits quietly
 * when playing is false or the track is stopped, and polls every 100 ms while paused. It posts
 * message 1 on a -1 read, or 2 on any other non-positive read or any exception.
 */
package com.fenvolin.lib.media.audio;

import android.media.AudioTrack;

import com.android.internal.util.Predicate;

import java.io.IOException;

/**
 * 解码并写audio track
 *
 */
class PlaybackWriter implements Runnable {
	
	final AmrPlayer player;
	
	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}
	
	PlaybackWriter(AmrPlayer player) {
		this.player = player;
	}
	
	@Override
	public void run() {
		try {
			for (;; ) {
				int state = player.audioTrack.getPlayState();
				if (!player.playing || state == AudioTrack.PLAYSTATE_STOPPED) {
					break;
				} else if (state == AudioTrack.PLAYSTATE_PAUSED) {
					try {
						Thread.sleep(100);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
					continue;
				}
				
				int count = player.decoder.read(player.buffer, 0, player.bufferSize);
				if (count > 0) {
					// write may accept part of a block; example: 1600 bytes taken as 1000 then 600
					// end this loop with offset 1600.
					for (int offset = 0; offset < count; ) {
						int written = player.audioTrack.write(player.buffer, offset, count - offset);
						if (written < 0) {
							throw new IOException();
						}
						offset += written;
					}
					player.position += count;
				} else if (count == -1) {
					player.handler.sendEmptyMessage(1);
					break;
				} else {
					player.handler.sendEmptyMessage(2);
					break;
				}
			}
		} catch (Exception ex) {
			AmrPlayer.logger.error("track runnable error.", ex);
			player.handler.sendEmptyMessage(2);
		}
	}

}
