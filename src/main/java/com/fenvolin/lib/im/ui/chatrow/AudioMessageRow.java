/*
 * Supplies the audio-specific parts of a BaseMessageRow: a layout chosen by direction, a holder
 * with the AudioPlayerView, and content binding. Binding gives the player the message, the body's
 * audio length and a callback that refreshes the view when playback is done. It then refreshes the
 * view at once and asks the shared AudioPlayer to play the message.
 */
package com.fenvolin.lib.im.ui.chatrow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.internal.util.Predicate;
import com.fenvolin.im.audio.AudioPlayer;
import com.fenvolin.im.audio.AudioPlayerView;
import com.fenvolin.lib.im.IMMessage;
import com.fenvolin.lib.im.R;
import com.fenvolin.lib.im.body.AudioMsgBody;

/**
 * 语音聊天消息行
 *
 */
class AudioMessageRow extends BaseMessageRow {

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	public AudioMessageRow(ChatAdapter adapter) {
		super(adapter);
	}

	@Override
	protected View newView(Context context, IMMessage msg, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(context);
		
		View view = null;
		// Direction 2 uses the received-audio layout; every other value uses the sent-audio
		// layout.
		if (msg.mMsgDirect == 2) {
			view = inflater.inflate(R.layout.lib_im_row_received_audio, null);
		} else {
			view = inflater.inflate(R.layout.lib_im_row_sent_audio, null);
		}
		
		return view;
	}

	@Override
	protected MessageViewHolder createHolder(View view) {
		AudioViewHolder holder = new AudioViewHolder();
		holder.audioPlayer = (AudioPlayerView) view.findViewById(R.id.im_id_msg_audio);
		return holder;
	}

	@Override
	protected void bindContent(Context context, IMMessage msg,
			MessageViewHolder holder, int position) {
		AudioViewHolder audioHolder = (AudioViewHolder) holder;
		AudioMsgBody body = (AudioMsgBody) msg.mMsgBody;
		// One callback instance is shared by the view and the player, so either path refreshes the
		// same holder.
		AudioPlaybackListener callback = new AudioPlaybackListener(this, audioHolder);
		audioHolder.audioPlayer.setMessage(msg, body
				.getAudioTimeLength(), callback);
		audioHolder.audioPlayer.refreshState();
		
		// Any exception from play is swallowed, so binding the row still completes.
		try {
			AudioPlayer.getInstance().play(msg, callback);
		} catch (Exception e) {
		}
	}
}
