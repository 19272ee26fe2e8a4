/*
 * Mutable builder for CMsgClearUnreadByUidReq: setUid stores the value and returns the builder for
 * chaining, and build hands off to createMessage, which pairs uid with the unknown fields gathered
 * so far.
 */
package com.fenvolin.lib.im.wire.msg;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

public final class CMsgClearUnreadByUidReqBuilder extends Message.Builder<CMsgClearUnreadByUidReq, CMsgClearUnreadByUidReqBuilder> {
	public Long uid;

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	@Override
	public CMsgClearUnreadByUidReq build() {
		return createMessage();
	}

	public CMsgClearUnreadByUidReqBuilder setUid(Long uid) {
		this.uid = uid;
		return this;
	}

	public CMsgClearUnreadByUidReq createMessage() {
		return new CMsgClearUnreadByUidReq(this.uid, buildUnknownFields());
	}
}
