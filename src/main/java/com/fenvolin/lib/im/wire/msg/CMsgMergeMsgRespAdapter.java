/*
 * Converts CMsgMergeMsgResp to and from protobuf bytes with Wire for a message that declares no
 * fields. Each tag read is stored as an unknown field on a CMsgMergeMsgRespBuilder. Sizing and
 * writing simply reuse those stored bytes, so a decoded response re-encodes to its stored fields.
 */
package com.fenvolin.lib.im.wire.msg;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

final class CMsgMergeMsgRespAdapter extends ProtoAdapter {
	// Never runs; only keeps a reference to Predicate.
	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	CMsgMergeMsgRespAdapter() {
		super(FieldEncoding.LENGTH_DELIMITED, CMsgMergeMsgResp.class);
	}

	@Override
	public int encodedSize(Object response) {
		return sizeOfResponse((CMsgMergeMsgResp) response);
	}

	public int sizeOfResponse(CMsgMergeMsgResp resp) {
		// With no declared fields, the size is just the byte length of the kept unknown fields; a
		// response with none encodes to 0 bytes.
		return resp.unknownFields().size();
	}

	@Override
	public void encode(ProtoWriter writer,
			Object response) throws IOException {
		writeResponse(writer, (CMsgMergeMsgResp) response);
	}

	public void writeResponse(ProtoWriter writer, CMsgMergeMsgResp resp) throws IOException {
		writer.writeBytes(resp.unknownFields());
	}

	@Override
	public Object decode(ProtoReader reader) throws IOException {
		return readResponse(reader);
	}

	public CMsgMergeMsgResp readResponse(ProtoReader reader) throws IOException {
		CMsgMergeMsgRespBuilder builder = new CMsgMergeMsgRespBuilder();
		long token = reader.beginMessage();
		while (true) {
			int tag = reader.nextTag();
			if (tag == -1) {
				break;
			}
			// No switch is needed: each tag, whatever its number, is read raw in its own wire
			// encoding and stored.
			FieldEncoding fieldEncoding = reader.peekFieldEncoding();
			builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter()
					.decode(reader));
		}
		reader.endMessage(token);
		return builder.build();
	}
}
