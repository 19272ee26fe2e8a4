/*
 * Plain text message body that adds only the text media type and a fixed show type of 1 to
 * AbsMsgBody; BusMsgBody, the group notices and UnSupportMsgBody extend it.
 */
package com.fenvolin.lib.im.body;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.im.wire.msg.EConstMsgMediaTypes;

import java.util.Map;

public class TextMsgBody extends AbsMsgBody {

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	public TextMsgBody() {
	}

	public TextMsgBody(String msgBody) {
		super(msgBody);
	}

	public TextMsgBody(String msgBody, Map<String, Object> msgInfo) {
		super(msgBody, msgInfo);
	}

	public TextMsgBody(String msgBody, Map<String, Object> detailAttributes, Map<String, Object> extraAttributes) {
		super(msgBody, detailAttributes, extraAttributes);
	}

	@Override
	public int getMediaType() {
		return EConstMsgMediaTypes.MSG_MEDIA_TYPE_TEXT.getValue();
	}

	@Override
	public int getShowType() {
		return 1;
	}
}
