/*
 * Placeholder text body for message types that cannot be shown. The no-argument constructor fills
 * in a fixed notice text, and both type getters return the same values as TextMsgBody.
 */
package com.fenvolin.lib.im.body;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.im.wire.msg.EConstMsgMediaTypes;

public class UnSupportMsgBody extends TextMsgBody {

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	public UnSupportMsgBody() {
		super("暂时不支持查看此类型的消息");
	}
	
	public UnSupportMsgBody(String msgBody) {
		super(msgBody);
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
