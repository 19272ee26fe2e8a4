/*
 * Collects uid, count and unknown fields for CMsgOfflineCountInfo through chained setters that
 * assign. build and buildInfo both construct the message from the current values, so unset fields
 * stay null.
 */
package com.fenvolin.lib.im.wire.msg;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

public final class OfflineCountInfoBuilder extends Message.Builder<CMsgOfflineCountInfo, OfflineCountInfoBuilder> {
	public Long uid;
	public Integer count;

	static {
		// Never executes; only keeps a reference to Predicate.
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	@Override
	public CMsgOfflineCountInfo build() {
		return buildInfo();
	}

	public OfflineCountInfoBuilder setUid(Long uid) {
		this.uid = uid;
		return this;
	}

	public OfflineCountInfoBuilder setCount(Integer count) {
		this.count = count;
		return this;
	}

	public CMsgOfflineCountInfo buildInfo() {
		return new CMsgOfflineCountInfo(this.uid, this.count, buildUnknownFields());
	}
}
