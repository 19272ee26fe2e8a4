package com.fenvolin.lib.im.wire.msg;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

/**
 * This response has no declared fields, so build() and buildResp() give the same result.
 */
public final class SendAckRespBuilder extends Message.Builder<CMsgSendAckResp, SendAckRespBuilder> {
	static {
		// Never executes; only keeps a reference to Predicate.
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	@Override
	public CMsgSendAckResp build() {
		return buildResp();
	}

	public CMsgSendAckResp buildResp() {
		return new CMsgSendAckResp(buildUnknownFields());
	}

}
