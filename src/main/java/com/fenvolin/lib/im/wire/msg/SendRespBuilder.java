package com.fenvolin.lib.im.wire.msg;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

/**
 * Setters return this, so calls can be chained. msgId, time and uid are all Long, so a swapped
 * order in buildSendResp still compiles and must match the CMsgSendResp constructor.
 */
public final class SendRespBuilder extends com.squareup.wire.a_2 {
	public Long msgId;
	public Long time;
	public Long uid;

	static {
		// Never executes; only keeps a reference to Predicate.
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	@Override
	public Message b() {
		return buildSendResp();
	}

	public SendRespBuilder setMsgId(Long msgId) {
		this.msgId = msgId;
		return this;
	}

	public SendRespBuilder setTime(Long time) {
		this.time = time;
		return this;
	}

	public SendRespBuilder setUid(Long uid) {
		this.uid = uid;
		return this;
	}

	public CMsgSendResp buildSendResp() {
		return new CMsgSendResp(this.msgId, this.time, this.uid, d());
	}
}
