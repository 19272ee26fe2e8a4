/*
 * Accumulates the fourteen CMsgPBContent fields plus unknown fields, with one chained setter per
 * field, and turns them into a message with buildContent, which build also calls.
 * PBContentAdapter.decode drives it tag by tag. Fields start null, and any still null are passed
 * as null to the CMsgPBContent constructor.
 */
package com.fenvolin.lib.im.wire.msg;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

public final class PBContentBuilder extends Message.Builder<CMsgPBContent, PBContentBuilder> {
	/**
	 * The fields are public, so callers may assign them directly instead of through the setters;
	 * either way, buildContent reads the current values.
	 */
	public Integer fromSourceType;
	public Integer toSourceType;
	public Long fromUid;
	public Long toUid;
	public Long time;
	public Long msgid;
	public Integer msgType;
	public Integer msgMediaType;
	public Integer syncFlag;
	public String msgData;
	public String detail;
	public String userData;
	public Long innerUid;
	public Long servMsgid;

	static {
		// Never executes; only keeps a reference to Predicate.
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	/**
	 * build() and buildContent() return the same result, so generic and typed callers get the same
	 * message.
	 */
	@Override
	public CMsgPBContent build() {
		return buildContent();
	}

	/**
	 * Setters assign without checks, so null clears a field and repeated calls keep only the last
	 * value.
	 */
	public PBContentBuilder setFromSourceType(Integer fromSourceType) {
		this.fromSourceType = fromSourceType;
		return this;
	}

	public PBContentBuilder setToSourceType(Integer toSourceType) {
		this.toSourceType = toSourceType;
		return this;
	}

	public PBContentBuilder setFromUid(Long fromUid) {
		this.fromUid = fromUid;
		return this;
	}

	public PBContentBuilder setToUid(Long toUid) {
		this.toUid = toUid;
		return this;
	}

	public PBContentBuilder setTime(Long time) {
		this.time = time;
		return this;
	}

	public PBContentBuilder setMsgid(Long msgid) {
		this.msgid = msgid;
		return this;
	}

	public PBContentBuilder setMsgType(Integer msgType) {
		this.msgType = msgType;
		return this;
	}

	public PBContentBuilder setMsgMediaType(Integer msgMediaType) {
		this.msgMediaType = msgMediaType;
		return this;
	}

	public PBContentBuilder setSyncFlag(Integer syncFlag) {
		this.syncFlag = syncFlag;
		return this;
	}

	public PBContentBuilder setMsgData(String msgData) {
		this.msgData = msgData;
		return this;
	}

	public PBContentBuilder setDetail(String detail) {
		this.detail = detail;
		return this;
	}

	public PBContentBuilder setUserData(String userData) {
		this.userData = userData;
		return this;
	}

	public PBContentBuilder setInnerUid(Long innerUid) {
		this.innerUid = innerUid;
		return this;
	}

	public PBContentBuilder setServMsgid(Long servMsgid) {
		this.servMsgid = servMsgid;
		return this;
	}

	/**
	 * Arguments are matched by position, and six are Long, five are Integer and three are String,
	 * so a swapped pair still compiles. The order must stay the same as in the CMsgPBContent
	 * constructor.
	 */
	public CMsgPBContent buildContent() {
		return new CMsgPBContent(this.fromSourceType, this.toSourceType, this.fromUid, this.toUid,
			this.time, this.msgid, this.msgType, this.msgMediaType, this.syncFlag, this.msgData,
			this.detail, this.userData, this.innerUid, this.servMsgid, buildUnknownFields());
	}
}
