/*
 * Adapter for CGroupDeleteMemberResp that treats the message as having no declared fields. Every
 * field it reads is kept as an unknown field, and everything it writes comes from those unknown
 * fields. Size, encode and decode therefore all work on the same bytes, so a decoded response
 * re-encodes its fields unchanged.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

final class GroupDeleteMemberRespAdapter extends ProtoAdapter<CGroupDeleteMemberResp> {
	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	GroupDeleteMemberRespAdapter() {
		super(FieldEncoding.LENGTH_DELIMITED, CGroupDeleteMemberResp.class);
	}

	@Override
	public int encodedSize(CGroupDeleteMemberResp value) {
		return value.unknownFields().size();
	}

	@Override
	public void encode(ProtoWriter writer, CGroupDeleteMemberResp value) throws IOException {
		writer.writeBytes(value.unknownFields());
	}

	@Override
	public CGroupDeleteMemberResp decode(ProtoReader reader) throws IOException {
		CGroupDeleteMemberRespBuilder builder = new CGroupDeleteMemberRespBuilder();
		long token = reader.beginMessage();
		// nextTag returns -1 at the end of the enclosing message. Each field is read with the raw
		// adapter for its wire encoding, so its value survives as an unknown field.
		for (int tag; (tag = reader.nextTag()) != -1;) {
			FieldEncoding fieldEncoding = reader.peekFieldEncoding();
			builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
		}
		// endMessage must be called with the token returned by beginMessage, so that the reader
		// leaves the nested message scope correctly.
		reader.endMessage(token);
		return builder.buildResponse();
	}
}
