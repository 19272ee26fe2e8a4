package com.fenvolin.lib.im.wire.msg;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

/**
 * Setters return this, so calls can be chained. time, msgid and servMsgid are all Long, so a swapped
 * order in buildSendResp still compiles and must match the CMsgSendResp constructor.
 */
public final class SendRespBuilder extends Message.Builder<CMsgSendResp, SendRespBuilder> {
	public Long time;
	public Long msgid;
	public Long servMsgid;

	static {
		// Never executes; only keeps a reference to Predicate.
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	@Override
	public CMsgSendResp build() {
		return buildSendResp();
	}

	public SendRespBuilder setTime(Long time) {
		this.time = time;
		return this;
	}

	public SendRespBuilder setMsgid(Long msgid) {
		this.msgid = msgid;
		return this;
	}

	public SendRespBuilder setServMsgid(Long servMsgid) {
		this.servMsgid = servMsgid;
		return this;
	}

	public CMsgSendResp buildSendResp() {
		return new CMsgSendResp(this.time, this.msgid, this.servMsgid, buildUnknownFields());
	}
}
