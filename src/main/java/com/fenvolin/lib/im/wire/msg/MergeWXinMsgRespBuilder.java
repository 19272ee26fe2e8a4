package com.fenvolin.lib.im.wire.msg;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

/**
 * This response has no declared fields, so build() and buildResponse() return the same result.
 */
public final class MergeWXinMsgRespBuilder extends Message.Builder<CMsgMergeWXinMsgResp, MergeWXinMsgRespBuilder> {
	static {
		// Never executes; only keeps a reference to Predicate.
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	@Override
	public CMsgMergeWXinMsgResp build() {
		return buildResponse();
	}

	public CMsgMergeWXinMsgResp buildResponse() {
		return new CMsgMergeWXinMsgResp(buildUnknownFields());
	}
}
