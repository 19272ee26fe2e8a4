/*
 * Voice message body that keeps the remote URL and duration in the detail map, and the local file
 * path and read flag in the extra map. getAudioPlayPath picks the local file while it still exists
 * on disk and otherwise the remote URL. The auto-play flag lives only in a field, so it is not
 * written into either map.
 */
package com.fenvolin.lib.im.body;

import android.net.Uri;
import android.text.TextUtils;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.im.wire.msg.EConstMsgMediaTypes;

import java.io.File;
import java.util.Map;

public class AudioMsgBody extends AbsMsgBody {

	private static final String AUDIO_DURATION_FIELD = "duration";
	private static final String AUDIO_URL_FIELD = "url";
    /** 下载进来的语音文件 */
	public File audioFile;
	private boolean isAutoPlay = false;
    public static final String KEY_READED = "readed";

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	public AudioMsgBody() {
		super();
	}

	public AudioMsgBody(String msgBody) {
		this(msgBody, null, null);
	}

	public AudioMsgBody(String msgBody, Map<String, Object> detailAttributes, Map<String, Object> extraAttributes) {
		super(msgBody, detailAttributes, extraAttributes);
	}

    public void setLocalAudioPath(String path) {
    	addAttributeToExtra("localPath", path);
    }

    public void setRemoteAudioPath(String path) {
    	addAttributeToDetail(AUDIO_URL_FIELD, path);
    }
    
    public String getLocalAudioPath() {
    	return getStrAttributeFromExtra("localPath");
    	
    }
    
    public String getRemoteAudioPath() {
    	String value = getStrAttributeFromDetail(AUDIO_URL_FIELD);
    	// Returns an empty string rather than null, so getAudioPlayPath can pass it straight to
    	// Uri.parse.
    	return value == null ? "" : value;
    }
    
	public Uri getAudioPlayPath() {
		String localPath = getLocalAudioPath();
		if (!TextUtils.isEmpty(localPath) && new File(localPath).exists()) {
			return Uri.parse("file://" + localPath);
		} else {
			return Uri.parse(getRemoteAudioPath());
		}
	}
    
    public int getAudioTimeLength() {
    	return getIntAttributeFromDetail(AUDIO_DURATION_FIELD, 0);
    }

    /**
     * Replaces the text body. getSummary ignores it and always returns its fixed label, so the tip
     * shows only through getMsgBodyData.
     */
    public void setAudioNoSupportTip(String tip) {
		this.mMsgBody = tip;
	}

    public boolean isReaded() {
        // Read by cast, so the flag must have been stored as a Boolean, as setReaded does.
        return getBooleanAttributeFromExtra(KEY_READED, false);
    }

    public boolean isAutoPlay() {
		return isAutoPlay;
	}

	public void setAutoPlay(boolean isAutoPlay) {
		this.isAutoPlay = isAutoPlay;
	}

    public void setReaded(boolean isReaded) {
        addAttributeToExtra(KEY_READED, isReaded);
    }

    public void setAudioTimeLength(int timeLength) {
		addAttributeToDetail(AUDIO_DURATION_FIELD, timeLength);
	}
	
	@Override
	public String getSummary() {
		return "[语音]";
	}

	@Override
	public int getMediaType() {
		return EConstMsgMediaTypes.MSG_MEDIA_TYPE_AUDIO.getValue();
	}

	@Override
	public int getShowType() {
		return 3;
	}
}
