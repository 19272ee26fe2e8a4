/*
 * Collects the six CMsgPushNotify fields and any unknown fields through chained setters that
 * simply assign, so null clears a field and a repeated call keeps the last value. build and
 * buildNotify both pass the current values, in constructor order, to CMsgPushNotify.
 */
package com.fenvolin.lib.im.wire.msg;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

import okio.ByteString;

public final class PushNotifyBuilder extends Message.Builder<CMsgPushNotify, PushNotifyBuilder> {
	public Long fromUid;
	public Long toUid;
	public Long msgId;
	public Long time;
	public Integer msgType;
	public ByteString msgData;

	static {
		// Never executes; only keeps a reference to Predicate.
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	@Override
	public CMsgPushNotify build() {
		return buildNotify();
	}

	public PushNotifyBuilder setFromUid(Long fromUid) {
		this.fromUid = fromUid;
		return this;
	}

	public PushNotifyBuilder setToUid(Long toUid) {
		this.toUid = toUid;
		return this;
	}

	public PushNotifyBuilder setMsgId(Long msgId) {
		this.msgId = msgId;
		return this;
	}

	public PushNotifyBuilder setTime(Long time) {
		this.time = time;
		return this;
	}

	public PushNotifyBuilder setMsgType(Integer msgType) {
		this.msgType = msgType;
		return this;
	}

	public PushNotifyBuilder setMsgData(ByteString msgData) {
		this.msgData = msgData;
		return this;
	}

	public CMsgPushNotify buildNotify() {
		// fromUid, toUid, msgId and time are all Long, so swapping them here would still compile;
		// keep the order matching the constructor.
		return new CMsgPushNotify(this.fromUid, this.toUid, this.msgId, this.time, this.msgType, this.msgData, buildUnknownFields());
	}
}
