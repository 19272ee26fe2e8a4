/*
 * Plays one local audio file through the media library's player and reports its events to a single
 * PlayerListener. play checks that the file exists. startPlayer then builds and prepares the
 * player, attaches a FilePlayerCallback, starts it and takes audio focus. FilePlayerCallback and
 * AudioFocusListener report back through the package-private on* methods. release first tells the
 * listener onStop, then stops the player if it is playing, releases it, clears the field and gives
 * up focus, so the instance can be played again afterwards.
 */
package com.fenvolin.im.audio;

import android.content.Context;
import android.media.AudioManager;

import com.fenvolin.lib.im.report.ImHelper;
import com.fenvolin.lib.log.Logger2;
import com.fenvolin.lib.media.audio.AudioOptions;
import com.fenvolin.lib.media.audio.AudioPlayerFactory;
import com.fenvolin.lib.media.audio.AudioPlayer;

import java.io.File;

/**
 * 本地音频文件的播放
 */
public class AudioFilePlayer {

    private final Logger2 logger = ImHelper.getLogger();

    private Context context;

    private AudioPlayer player;
    private File audioFile;
    private int streamType = 2;
    private AudioManager audioManager;

    private PlayerListener listener;

    private AudioFocusListener focusListener = new AudioFocusListener(this);

    private AudioFilePlayer(Context context, File file, int streamType) {
        this.context = context;
        this.audioFile = file;
        this.streamType = streamType;
    }

    public static AudioFilePlayer create(Context context, File file, int streamType) {
        return new AudioFilePlayer(context, file, streamType);
    }

    /**
     * 开始播放
     */
    public void play() {
        // This throws instead of calling the listener, so callers must check the file first.
        // AudioPlayer only plays a file after confirming that it exists.
        if (audioFile == null || !audioFile.exists()) {
            throw new RuntimeException("audio file does not exist");
        }
        startPlayer(audioFile);
    }

    /**
     * 暂停正在播放的语音
     */
    public void pause() {
        if (player != null) {
            // Stops the library player but keeps it, so release is still needed to free it.
            player.stop();
        }
    }

    public void setListener(PlayerListener listener) {
        this.listener = listener;
    }

    private void startPlayer(File file) {
        // An existing player is reused; a new one is created and prepared only when none is held.
        if (player == null) {
            player = createPlayer(file);
            try {
                player.prepare();
            } catch (Exception e) {
                // release sets player to null, so the start block below is skipped after a failed
                // prepare. The listener hears onStop before onError.
                release();
                onError("start play audio error[" + e.getMessage() + "]");
                logger.error("start play audio error", e);
            }
        }
        if (player != null) {
            player.setListener(new FilePlayerCallback(this));
            player.start();
            requestFocus();
        }
    }

    private AudioPlayer createPlayer(File file) {
        AudioOptions options = new AudioOptions(2, streamType, 0, 0);
        return new AudioPlayerFactory().createPlayer(context, options, file);
    }

    /**
     * 播放时释放资源
     */
    public synchronized void release() {
        if (player != null) {
            onStopped();
            if (player.isPlaying()) {
                player.stop();
            }
            if (player != null) {
                player.release();
                player = null;
            }
            abandonFocus();
        }
    }

    /**
     * The listener hears onCompletion while the player is still held. The release that follows
     * also fires onStop.
     */
    final void onComplete() {
        if (listener != null) {
            listener.onCompletion();
            this.release();
        }
    }

    final void onPaused() {
        if (listener != null) {
            listener.onPause();
        }
    }

    private void onStopped() {
        if (listener != null) {
            listener.onStop();
        }
    }

    final void onProgress(int currentPosition, int duration) {
        if (listener != null) {
            listener.onProgress(currentPosition, duration);
        }
    }

    void onError(String reason) {
        if (listener != null) {
            listener.onError(reason);
        }
    }

    /**
     * 竞争焦点
     */
    private void requestFocus() {
        // Dropping the earlier request first means repeated plays do not register the same focus
        // listener twice.
        this.abandonFocus();
        this.getAudioManager().requestAudioFocus(focusListener,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);
    }

    private void abandonFocus() {
        this.getAudioManager().abandonAudioFocus(this.focusListener);
    }

    private AudioManager getAudioManager() {
        if (audioManager == null) {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
        return audioManager;
    }

}
