/*
 * Converts CMsgMergeWXinMsgResp to and from wire bytes; the message declares no fields, so every
 * tag read is kept as an unknown field and written back unchanged.
 */
package com.fenvolin.lib.im.wire.msg;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;

import java.io.IOException;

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
	public int encodedSize(CMsgMergeWXinMsgResp value) {
		// The size is only the retained unknown bytes, matching what encode writes, so an empty
		// response encodes to zero bytes.
		return value.unknownFields().size();
	}

	@Override
	public void encode(com.squareup.wire.ProtoWriter writer,
			CMsgMergeWXinMsgResp value) throws IOException {
		writer.writeBytes(value.unknownFields());
	}

	@Override
	public CMsgMergeWXinMsgResp decode(com.squareup.wire.ProtoReader reader) throws IOException {
		MergeWXinMsgRespBuilder builder = new MergeWXinMsgRespBuilder();
		long token = reader.beginMessage();
		for (int tag; (tag = reader.nextTag())
				!= -1;) {
			// Each field's encoding is peeked so that its raw adapter consumes exactly that field
			// before the next tag is read.
			FieldEncoding fieldEncoding = reader.peekFieldEncoding();
			Object object = fieldEncoding.rawProtoAdapter().decode(
				reader);
			builder.addUnknownField(tag, fieldEncoding, object);
		}
		reader.endMessage(token);
		return builder.buildResponse();
	}
}
