package com.fenvolin.lib.im.wire.msg;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;

/**
 * With no declared fields, the size and the output are the unknown field bytes alone. With none of
 * those, the size is 0.
 */
final class MergeWXinMsgRespAdapter
extends ProtoAdapter<CMsgMergeWXinMsgResp> {
	static {
		// Never executes; only keeps a reference to Predicate.
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	MergeWXinMsgRespAdapter() {
		super(FieldEncoding.LENGTH_DELIMITED, CMsgMergeWXinMsgResp.class);
	}

	@Override
	public int a(CMsgMergeWXinMsgResp value) {
		return value.unknownFields().size();
	}

	@Override
	public void a(com.squareup.wire.d writer,
			CMsgMergeWXinMsgResp value) throws EOFException,
			InterruptedIOException, ProtocolException {
		writer.a(value.unknownFields());
	}

	@Override
	public CMsgMergeWXinMsgResp b(com.squareup.wire.c reader) {
		MergeWXinMsgRespBuilder builder = new MergeWXinMsgRespBuilder();
		long token = reader.a();
		// Every tag takes the generic path and is passed to the builder, so nothing read is
		// discarded.
		for (int tag; (tag = reader.b())
				!= -1;) {
			FieldEncoding fieldEncoding = reader.c();
			Object object = fieldEncoding.rawProtoAdapter().b(
				reader);
			builder.a(tag, fieldEncoding, object);
		}
		reader.a(token);
		return builder.buildResponse();
	}
}
