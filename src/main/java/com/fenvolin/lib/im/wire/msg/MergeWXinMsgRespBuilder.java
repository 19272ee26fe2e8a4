package com.fenvolin.lib.im.wire.msg;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

/**
 * This response has no declared fields, so b() and buildResponse() return the same result.
 */
public final class MergeWXinMsgRespBuilder extends com.squareup.wire.a_2 {
	static {
		// Never executes; only keeps a reference to Predicate.
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	@Override
	public Message b() {
		return buildResponse();
	}

	public CMsgMergeWXinMsgResp buildResponse() {
		return new CMsgMergeWXinMsgResp(d());
	}
}
