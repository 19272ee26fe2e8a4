/*
 * Drives voice-message playback for a conversation. It tracks a status code on each message's
 * AudioMsgBody, downloads missing audio through AudioCacheManager's loader and plays local files
 * through one AudioFilePlayer at a time. handleAudioClick either stops the playing message or
 * calls playAudio. playAudio either starts a download, whose completion calls playAudio again, or
 * plays a ready file. updatePlayStatus reports each change to the caller's PlayCallback, or posts
 * it to the PlayStateListener when there is no callback. create does not fill the static instance
 * slot; setInstance does.
 */
package com.fenvolin.im.audio;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.fenvolin.lib.device.NetworkUtils;
import com.fenvolin.lib.device.UiUtils;
import com.fenvolin.lib.file.loader.LoadError;
import com.fenvolin.lib.file.loader.LoadResult;
import com.fenvolin.lib.im.ConversationMessages;
import com.fenvolin.lib.im.IMMessage;
import com.fenvolin.lib.im.R;
import com.fenvolin.lib.im.body.AudioMsgBody;
import com.fenvolin.lib.im.db.MessageDatabase;
import com.fenvolin.lib.im.report.ReportBroadcaster;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class AudioPlayer {

   private static AudioPlayer instance;

    Context context;

    private AudioFilePlayer filePlayer;

    ConversationMessages messageManager;

    private int sessionType;

    PlayStateListener stateListener;

    private String storageRoot;

    /**
     * Set once playback starts and cleared by stopPlaying; stopPlay and isPlaying read it.
     */
    private IMMessage playingMessage;

    private AudioPlayer(Context context, ConversationMessages container, int sessionType, PlayStateListener stateListener) {
        this.context = context;
        this.messageManager = container;
        this.sessionType = sessionType;
        this.stateListener = stateListener;
        AudioCacheManager.init(this.context);
        // Read once. If external storage is not mounted it is null, and every file then plays with
        // type 2.
        this.storageRoot = getStorageRoot();
    }

    public static AudioPlayer getInstance() {
        return instance;
    }

    public static void clearInstance() {
        instance = null;
    }

    public static AudioPlayer create(Context context, ConversationMessages container, int sessionType, PlayStateListener stateListener) {
        return new AudioPlayer(context.getApplicationContext(), container, sessionType, stateListener);
    }

    public void setMessageManager(ConversationMessages container) {
        this.messageManager = container;
    }

    public void setStateListener(PlayStateListener stateListener) {
        this.stateListener = stateListener;
    }

    public static void setInstance(AudioPlayer player) {
        instance = player;
    }

    /**
     *  预加载音频消息的文件
     */
    public void play(IMMessage msg, PlayCallback callback) {
        // Only show type 3 is cast to AudioMsgBody, and only statuses 1 and 5 are acted on.
        if (msg.getShowType() == 3) {
            AudioMsgBody body = (AudioMsgBody) msg.mMsgBody;
            if (body.mMsgPlayStatus == 1 || body.mMsgPlayStatus == 5/*收到消息后或者语音加载失败后点击*/) {
                Uri uri = body.getAudioPlayPath();
                // A file URI needs no download, so the file is attached and the status becomes 3
                // at once. Other schemes set status 1, fire the callback and then start a
                // background load. The base listener later writes 3, 5 or 6 without notifying
                // anyone.
                if ("file".equalsIgnoreCase(uri.getScheme())) {
                    body.audioFile = new File(uri.getPath());
                    body.mMsgPlayStatus = 3;
                    if (callback != null) {
                        callback.onDone();
                    }
                } else {
                    body.mMsgPlayStatus = 1;
                    if (callback != null) {
                        callback.onDone();
                    }
                    AudioCacheManager.getLoader().load(uri.toString(), new AudioDownloadListener(this, msg));
                }
            }
        }
    }

    /**
     * 点击播放音频消息,或者将当前音频停止播放
     */
    public void handleAudioClick(IMMessage msg,
                                 PlayCallback callback) {
        AudioMsgBody mms = (AudioMsgBody) msg.mMsgBody;
        int status = mms.mMsgPlayStatus;
        // The toast only warns; the click still goes on to playAudio, which tries the download
        // again.
        if (status == 5 && !NetworkUtils.isNetworkAvailable(context)) {
            Toast.makeText(context, R.string.audio_file_load_fail, Toast.LENGTH_SHORT).show();
        }
        if (status == 4) {//如果已经在播放，则停止
            pausePendingPlay(msg, callback);
        } else {//如果尚未播放
            ReportBroadcaster.reportPlayAudio(context, sessionType);
            playAudio(msg, callback);
        }

    }

    /**
     * 开始播放
     *
     * @param msg
     */
    final void playAudio(IMMessage msg, PlayCallback callback) {
        AudioMsgBody mms = (AudioMsgBody) msg.mMsgBody;
        //是否自动播放后续的音频
        mms.setAutoPlay(!mms.isReaded());
        //加载本地文件如果没有下载的进行下载，然后进行播放，改变状态为播放状态
        //接收的语音没读，读了之后标识为已读
        if (msg.mMsgDirect == 2 && !mms.isReaded()) {
            // Auto-play was decided from the read flag before it is set here. So the first play of
            // an unread received message enables moving on to later messages, and a replay does
            // not. The flag is saved in memory, in the extra attributes and in the database.
            mms.setReaded(true);
            Map<String, Object> values = new HashMap<>();
            values.put("readed", true);
            msg.addAllExtraAttributes(values);
            MessageDatabase.getInstance().updateMessageAttributes(msg.mMsgID, values);
        }
        // Status 2 means this class has already started a download, so only the state is refreshed
        // and no second load begins. Any other status except 3, or status 3 with a missing file,
        // sets 2 and starts a download.
        if (mms.mMsgPlayStatus == 2) {
            updatePlayStatus(msg, 2, callback);
        } else if (mms.mMsgPlayStatus != 3) {
            updatePlayStatus(msg, 2, callback);
            downloadAudio(callback, msg);
        } else if (mms.audioFile == null || !mms.audioFile.exists()) {
            updatePlayStatus(msg, 2, callback);
            downloadAudio(callback, msg);
        } else {
            // Returning here leaves the status at 3, so the message can be played later.
            if (stateListener != null && !stateListener.isPlayable()) {//页面不可播放
                return;
            }
            if (filePlayer != null) {
                // Releasing the old player fires onStop on its PlaybackListener, which sets the
                // previous message back to 3 before this one is marked 4.
                filePlayer.release();
            }
            // 按文件是否位于外部存储选择播放类型
            int type = 1;
            // Example: with root /sdcard, /sdcard/a.amr plays as type 1, while a file under the
            // app's internal cache plays as type 2.
            if (storageRoot == null || !mms.audioFile.getPath().contains(storageRoot)) {
                type = 2;
            }
            filePlayer = AudioFilePlayer.create(context, mms.audioFile, type);
            filePlayer.setListener(new PlaybackListener(this, msg, callback));
            // Status 4 is set before play, so a click during playback reaches pausePendingPlay.
            updatePlayStatus(msg, 4, callback);
            filePlayer.play();
            playingMessage = msg;
        }
    }

    private void downloadAudio(PlayCallback callback, IMMessage msg) {
        AudioMsgBody mms;
        mms = (AudioMsgBody) msg.mMsgBody;
        AudioCacheManager.getLoader().load(mms.getAudioPlayPath().toString(),
                new AudioDownloadListener(this, msg) {
                    @Override
                    public void onLoadingComplete(String url, LoadResult result) {
                        ((AudioMsgBody) msg.mMsgBody).audioFile = result.getFile();
                        // The base handler is not called. This sets the file and status 3 itself,
                        // then calls playAudio again, which now finds a ready file and plays it
                        // unless the page cannot play.
                        updatePlayStatus(msg, 3, callback);
                        playAudio(msg, callback);
                    }

                    @Override
                    public void onLoadingFailed(String url, LoadError error) {
                        // super writes status 5 on the body; updatePlayStatus writes it again so
                        // the callback or the state listener hears of it.
                        super.onLoadingFailed(url, error);
                        updatePlayStatus(msg, 5, callback);
                        UiUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(context, R.string.audio_loading_fail, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onLoadingCanceled(String url) {
                        super.onLoadingCanceled(url);
                        updatePlayStatus(msg, 6, callback);
                    }
                });
    }

    /**
     * 如果音频消息正在播放中，则将其停止
     *
     * @param msg
     */
    private void pausePendingPlay(IMMessage msg, PlayCallback callback) {
        AudioMsgBody mms = (AudioMsgBody) msg.mMsgBody;
        if (mms.mMsgPlayStatus == 4 && filePlayer != null) {
            updatePlayStatus(msg, 3, callback);
            stopPlaying(msg, callback);
        }
    }

    /**
     * 停止当前正在播放的语音
     */
    public void stopPlay() {
        updatePlayStatus(playingMessage, 3, null);
        stopPlaying(playingMessage, null);
    }

    public void stopPlaying(IMMessage message, PlayCallback callback) {
        if (filePlayer != null) {
            // release fires onStop, which sets the player's own message to 3. The update below
            // covers the message passed in.
            filePlayer.pause();
            if (filePlayer != null) {
                filePlayer.release();
            }
            filePlayer = null;
            updatePlayStatus(message, 3, callback);
            playingMessage = null;
        }
    }

    /**
     * 更新消息的播放状态
     *
     * @param msg
     * @param status
     */
    final void updatePlayStatus(IMMessage msg, int status, PlayCallback callback) {
        // A null message is ignored. Exactly one of the callback or the state listener hears each
        // change.
        if (msg != null) {
            final AudioMsgBody mms = (AudioMsgBody) msg.mMsgBody;
            mms.mMsgPlayStatus = status;
            if (callback != null) {
                callback.onDone();
            } else {
                notifyStateChanged();
            }
        }
    }

    private void notifyStateChanged() {
        if (stateListener != null) {
            UiUtils.post(new Runnable() {
                @Override
                public void run() {
                    stateListener.onStateChanged();
                }
            });
        }
    }

    /**
     * 是否是静音模式
     */
    public boolean isPlaying() {
        // Both fields are cleared together by stopPlaying.
        return filePlayer != null && playingMessage != null;
    }

    public boolean isSilent() {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Only the music stream's volume is checked.
        return volume <= 0;
    }

    public String getStorageRoot() {
        String sdDir = null;
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);   //判断sd卡是否存在
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory().getPath();
        }
        return sdDir;
    }

}
