/*
 * Converts CMsgSendAckResp, which declares no fields, to and from wire bytes by keeping every tag
 * as an unknown field.
 */
package com.fenvolin.lib.im.wire.msg;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;

import java.io.IOException;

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
	public int encodedSize(CMsgSendAckResp value) {
		// Only unknown bytes exist, so this size matches encode exactly, and an empty response has
		// size 0.
		return value.unknownFields().size();
	}

	@Override
	public void encode(com.squareup.wire.ProtoWriter writer, CMsgSendAckResp value) throws IOException {
		writer.writeBytes(value.unknownFields());
	}

	@Override
	public CMsgSendAckResp decode(com.squareup.wire.ProtoReader reader) throws IOException {
		SendAckRespBuilder builder = new SendAckRespBuilder();
		long token = reader.beginMessage();
		// peekFieldEncoding picks the raw adapter that consumes one whole field, so the loop stays
		// aligned on the next tag.
		for (int tag; (tag = reader.nextTag()) != -1;) {
			FieldEncoding fieldEncoding = reader.peekFieldEncoding();
			Object object = fieldEncoding.rawProtoAdapter().decode(reader);
			builder.addUnknownField(tag, fieldEncoding, object);
		}
		reader.endMessage(token);
		return builder.buildResp();
	}
}
