/*
 * Maps AudioFilePlayer events for one message onto AudioPlayer's status codes. Stop, pause, error
 * and completion each set status 3 through the owner, reporting to the callback given at play
 * time. Completion can also go on to the next unread received voice message.
 */
package com.fenvolin.im.audio;

import android.widget.Toast;

import com.fenvolin.lib.device.UiUtils;
import com.fenvolin.lib.im.IMMessage;
import com.fenvolin.lib.im.body.AudioMsgBody;

class PlaybackListener implements PlayerListener{

    final AudioPlayer owner;

    private PlayCallback callback;

    private IMMessage message;

    public PlaybackListener(AudioPlayer parent, IMMessage message, PlayCallback callback) {
        this.owner = parent;
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void onCompletion() {
        AudioMsgBody mms = (AudioMsgBody) message.mMsgBody;
        // Skipped when the status is already 3, so neither the update nor auto-play runs again.
        if (mms.mMsgPlayStatus != 3) {
            owner.updatePlayStatus(message, 3, callback);
            //auto play next message
            if (mms.isAutoPlay()) {
                int index = owner.messageManager.indexOfMessage(message);
                if (index >= 0) {
                    index++;
                    // Example: with A playing at index 0, then a text message, a sent voice
                    // message, and an unread received voice message at index 3, the scan starts at
                    // 1 and plays index 3. History messages are passed over. The next play has a
                    // null callback, so its updates go to the state listener.
                    for (; index < owner.messageManager.getMessageCount(); index++) {
                        IMMessage msg = owner.messageManager.getMessage(index);
                        if (msg.getShowType() == 3) {
                            AudioMsgBody body = (AudioMsgBody) msg.mMsgBody;
                            if (msg.mMsgDirect == 2 && !body.isReaded() && !msg.mIsHistoryMsg) {
                                owner.playAudio(msg, null);
                                return;
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onProgress(int currentPosition, int duration) {

    }

    @Override
    public void onError(String reason) {
        owner.updatePlayStatus(message, 3, callback);
        UiUtils.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(owner.context, "播放失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onPause() {
        owner.updatePlayStatus(message, 3, callback);
    }

    @Override
    public void onStop() {
        owner.updatePlayStatus(message, 3, callback);
    }

}
