/*
 * Picks a player or recorder from the options: type 1 gives the media-file variant. Any other
 * type, or null options, gives the AMR variant, whose buffer size comes from the options, or 0
 * without them.
 */
package com.fenvolin.lib.media.audio;

import android.content.Context;

import com.android.internal.util.Predicate;

import java.io.File;

public class AudioPlayerFactory {
	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	public AudioPlayer createPlayer(Context context,AudioOptions options ,File file){
		if(options != null && options.getPlayerType() == 1){
			return new MediaFilePlayer(context, file);
		}
		return new AmrPlayer(context, file,options != null ? options.getPlayerBufferSize() : 0);
	}
	
	public AudioRecorder createRecorder(Context context,AudioOptions options ,File file,int timeOut){
		if(options != null && options.getRecorderType() == 1){
			return new MediaFileRecorder(context, file,timeOut);
		}
		return new AmrRecorder(context, file,timeOut,options != null ? options.getRecorderBufferSize() : 0);
	}
}
