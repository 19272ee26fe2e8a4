/*
 * Converts CMsgMergeMsgReq to and from protobuf bytes with Wire; it handles one optional field,
 * merge_imtoken, a string under tag 1. encodedSize, encode and decode cast and delegate to
 * sizeOfRequest, writeRequest and readRequest. These treat a null string as absent and carry any
 * other tags through as unknown fields.
 */
package com.fenvolin.lib.im.wire.msg;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

final class CMsgMergeMsgReqAdapter extends ProtoAdapter {
	// Never runs; only keeps a reference to Predicate.
	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	CMsgMergeMsgReqAdapter() {
		super(FieldEncoding.LENGTH_DELIMITED, CMsgMergeMsgReq.class);
	}

	@Override
	public int encodedSize(Object request) {
		return sizeOfRequest((CMsgMergeMsgReq) request);
	}

	public int sizeOfRequest(CMsgMergeMsgReq req) {
		// A STRING field costs a key byte, a varint length and its UTF-8 bytes; for example, a
		// 10-character ASCII token takes 1 + 1 + 10 = 12 bytes, and characters outside ASCII take
		// 2 to 4 bytes each.
		return (req.merge_imtoken != null ? STRING.encodedSizeWithTag(1, req.merge_imtoken)
				: 0) + req.unknownFields().size();
	}

	@Override
	public void encode(ProtoWriter writer,
			Object request) throws IOException {
		writeRequest(writer, (CMsgMergeMsgReq) request);
	}

	public void writeRequest(ProtoWriter writer, CMsgMergeMsgReq req) throws IOException {
		if (req.merge_imtoken != null) {
			STRING.encodeWithTag(writer, 1, req.merge_imtoken);
		}
		writer.writeBytes(req.unknownFields());
	}

	@Override
	public Object decode(ProtoReader reader) throws IOException {
		return readRequest(reader);
	}

	public CMsgMergeMsgReq readRequest(ProtoReader reader) throws IOException {
		CMsgMergeMsgReqBuilder builder = new CMsgMergeMsgReqBuilder();
		// The token goes back through reader.endMessage(token) once the loop ends.
		long token = reader.beginMessage();
		while (true) {
			int tag = reader.nextTag();
			if (tag == -1) {
				break;
			}
			switch (tag) {
			case 1:
				// If tag 1 occurs more than once, the later token replaces the earlier one.
				builder.setMergeImtoken(STRING.decode(reader));
				break;
			default:
				// Unknown tags are kept raw, so re-encoding writes them back after merge_imtoken.
				FieldEncoding fieldEncoding = reader.peekFieldEncoding();
				builder.addUnknownField(tag, fieldEncoding, fieldEncoding
						.rawProtoAdapter().decode(reader));
				break;
			}
		}
		reader.endMessage(token);
		return builder.build();
	}
}
