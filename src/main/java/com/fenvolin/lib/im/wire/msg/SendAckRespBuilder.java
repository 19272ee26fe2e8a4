package com.fenvolin.lib.im.wire.msg;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

/**
 * This response has no declared fields, so b() and buildResp() give the same result.
 */
public final class SendAckRespBuilder extends com.squareup.wire.a_2 {
	static {
		// Never executes; only keeps a reference to Predicate.
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	@Override
	public Message b() {
		return buildResp();
	}

	public CMsgSendAckResp buildResp() {
		return new CMsgSendAckResp(d());
	}

}
