/*
 * Records the result of an audio download on the message's audio body: completion stores the file
 * and sets play status 3, cancel sets 6 and failure sets 5. It only writes the body and notifies
 * no one, so AudioPlayer subclasses it where the UI must be told.
 */
package com.fenvolin.im.audio;

import com.fenvolin.lib.file.loader.LoadError;
import com.fenvolin.lib.file.loader.LoadResult;
import com.fenvolin.lib.file.loader.LoadingListener;
import com.fenvolin.lib.im.IMMessage;
import com.fenvolin.lib.im.body.AudioMsgBody;

class AudioDownloadListener implements LoadingListener {

    private IMMessage message;

    public AudioDownloadListener(AudioPlayer parent, IMMessage message) {
        this.message = message;
    }

    /**
     * The status is left as is; callers set it before they start the load.
     */
    @Override
    public void onLoadingStarted(String s) {

    }

    @Override
    public void onLoadingComplete(String s, LoadResult loadResult) {
        AudioMsgBody mms;
        mms = (AudioMsgBody) message.mMsgBody;
        mms.audioFile = loadResult.getFile();
        mms.mMsgPlayStatus = 3;
    }

    @Override
    public void onLoadingCanceled(String s) {
        AudioMsgBody mms;
        mms = (AudioMsgBody) message.mMsgBody;
        mms.mMsgPlayStatus = 6;
    }

    @Override
    public void onLoadingFailed(String s, LoadError loadError) {
        AudioMsgBody mms = (AudioMsgBody) message.mMsgBody;
        mms.mMsgPlayStatus = 5;
    }

}
