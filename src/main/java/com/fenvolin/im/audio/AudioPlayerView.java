/*
 * Draws a voice-message bubble inflated from the send or the receive layout, as the style
 * attribute chooses. setMessage binds the message, its length in seconds and the PlayCallback.
 * refreshState then reads the play status and read flag from the message's AudioMsgBody to show
 * the loading, playing or idle icon and the unread dot. A tap hands the message and callback to
 * the AudioPlayer singleton and redraws at once.
 */
package com.fenvolin.im.audio;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvolin.lib.im.IMMessage;
import com.fenvolin.lib.im.R;
import com.fenvolin.lib.im.body.AudioMsgBody;

/**
 * 语音消息的播放控件：显示时长、未读标记和播放状态，点击交给 AudioPlayer 播放或停止。
 * audioPlayerStyleType 为 send(0) 或 receive(1)，决定用发送或接收的样式。
 */
public class AudioPlayerView extends LinearLayout implements View.OnClickListener {

    private IMMessage message;
    private PlayCallback callback;
    private ImageView playView;
    private ImageView playingView;
    private View progressView;
    private TextView lengthView;
    private View unreadView;

    public AudioPlayerView(Context context) {
        this(context, null);
    }

    public AudioPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.im_AudioPlayerView);
        // Any value other than 1, including a missing attribute, gives the send layout.
        int type = a.getInt(R.styleable.im_AudioPlayerView_audioPlayerStyleType, 0);
        a.recycle();
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(type == 1 ? R.layout.lib_im_audio_player_receive
                : R.layout.lib_im_audio_player_send, this, true);
        playView = (ImageView) findViewById(R.id.play);
        playingView = (ImageView) findViewById(R.id.playing);
        progressView = findViewById(R.id.progress);
        lengthView = (TextView) findViewById(R.id.im_id_audio_length);
        unreadView = findViewById(R.id.im_id_audio_readed);
        setOnClickListener(this);
    }

    public void setMessage(IMMessage message, int length, PlayCallback callback) {
        this.message = message;
        this.callback = callback;
        // Shows the length with a trailing double quote, so 12 becomes 12".
        lengthView.setText(length + "\"");
    }

    /**
     * 按消息的播放状态刷新：2 加载中，4 播放中，其他为停止
     */
    public void refreshState() {
        // There is nothing to show before setMessage is called.
        if (message == null) {
            return;
        }
        // The cast assumes a voice message; a message with another body type would throw here.
        AudioMsgBody body = (AudioMsgBody) message.mMsgBody;
        int status = body.mMsgPlayStatus;
        progressView.setVisibility(status == 2 ? VISIBLE : GONE);
        playingView.setVisibility(status == 4 ? VISIBLE : GONE);
        // The play icon and the playing icon are exclusive: status 4 shows only the playing one.
        playView.setVisibility(status == 4 ? GONE : VISIBLE);
        // The unread dot shows only when mMsgDirect is 2 and the body is not marked read.
        unreadView.setVisibility(message.mMsgDirect == 2 && !body.isReaded() ? VISIBLE : GONE);
    }

    @Override
    public void onClick(View v) {
        AudioPlayer player = AudioPlayer.getInstance();
        // getInstance may return null, and the tap is then ignored.
        if (message != null && player != null) {
            player.handleAudioClick(message, callback);
            refreshState();
        }
    }
}
