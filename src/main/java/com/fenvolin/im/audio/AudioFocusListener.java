/*
 * Stops playback when audio focus is lost, whether for a while or for good. release fires the
 * listener's onStop and frees the player, then onPaused is reported, so the listener hears stop
 * before pause.
 */
package com.fenvolin.im.audio;

import android.media.AudioManager;

/**
 * 竞争焦点丢失
 * <p>当来电话了或者其他播放器开始播放资源了，则当前播放停止，并更新其状态PAUSED</p>
 */
class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

    final AudioFilePlayer player;

    AudioFocusListener(AudioFilePlayer player) {
        this.player = player;
    }

    @Override
    public void onAudioFocusChange(int i) {
        if (i == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT
                || i == AudioManager.AUDIOFOCUS_LOSS) {//当来电话了，抢焦点的时候
            player.release();
            player.onPaused();
        }
    }

}
