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
final class SendAckRespAdapter extends ProtoAdapter<CMsgSendAckResp> {
	static {
		// Never executes; only keeps a reference to Predicate.
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	SendAckRespAdapter() {
		super(FieldEncoding.LENGTH_DELIMITED, CMsgSendAckResp.class);
	}

	@Override
	public int a(CMsgSendAckResp value) {
		return value.unknownFields().size();
	}

	@Override
	public void a(com.squareup.wire.d writer, CMsgSendAckResp value)
			throws EOFException, InterruptedIOException, ProtocolException {
		writer.a(value.unknownFields());
	}

	@Override
	public CMsgSendAckResp b(com.squareup.wire.c reader) {
		SendAckRespBuilder builder = new SendAckRespBuilder();
		long token = reader.a();
		// Each tag takes the generic path and goes to the builder, so nothing read is discarded.
		for (int tag; (tag = reader.b()) != -1;) {
			FieldEncoding fieldEncoding = reader.c();
			Object object = fieldEncoding.rawProtoAdapter().b(reader);
			builder.a(tag, fieldEncoding, object);
		}
		reader.a(token);
		return builder.buildResp();
	}
}
