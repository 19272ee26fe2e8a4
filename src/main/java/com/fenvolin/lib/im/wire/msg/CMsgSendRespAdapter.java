/*
 * Wire ProtoAdapter that turns a CMsgSendResp into protobuf bytes and back. It handles three
 * unsigned 64-bit fields, time (tag 1), msgid (tag 2) and serv_msgid (tag 3). encodedSize and
 * encode must skip the same null fields and use the same tags, and decode fills a SendRespBuilder
 * and then calls buildSendResp. Tags this code does not know are kept as unknown fields, so they
 * survive a decode-encode round trip.
 */
package com.fenvolin.lib.im.wire.msg;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

final class CMsgSendRespAdapter extends ProtoAdapter<CMsgSendResp> {
	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	CMsgSendRespAdapter() {
		super(FieldEncoding.LENGTH_DELIMITED, CMsgSendResp.class);
	}

	@Override
	public int encodedSize(CMsgSendResp value) {
		// This total must equal exactly the bytes encode writes, because it is used as the length
		// prefix when the message is embedded; a null field adds 0 because encode skips it.
		return (value.time != null ? UINT64.encodedSizeWithTag(1, value.time) : 0)
				+ (value.msgid != null ? UINT64.encodedSizeWithTag(2, value.msgid) : 0)
				+ (value.serv_msgid != null ? UINT64.encodedSizeWithTag(3, value.serv_msgid) : 0)
				+ value.unknownFields().size();
	}

	@Override
	public void encode(ProtoWriter writer, CMsgSendResp value) throws IOException {
		if (value.time != null) UINT64.encodeWithTag(writer, 1, value.time);
		if (value.msgid != null) UINT64.encodeWithTag(writer, 2, value.msgid);
		if (value.serv_msgid != null) UINT64.encodeWithTag(writer, 3, value.serv_msgid);
		// Unknown fields are written after the known ones, so fields that were not understood are
		// sent on unchanged.
		writer.writeBytes(value.unknownFields());
	}

	@Override
	public CMsgSendResp decode(ProtoReader reader) throws IOException {
		SendRespBuilder builder = new SendRespBuilder();
		// The token returned here must be passed to endMessage after the loop so the reader leaves
		// this message's bounds correctly.
		long token = reader.beginMessage();
		// nextTag returns -1 at the end of this message; if a tag occurs more than once, its
		// setter is simply called again.
		for (int tag; (tag = reader.nextTag()) != -1;) {
			switch (tag) {
				case 1: builder.setTime(UINT64.decode(reader)); break;
				case 2: builder.setMsgid(UINT64.decode(reader)); break;
				case 3: builder.setServMsgid(UINT64.decode(reader)); break;
				default: {
					// An unknown tag is read with the raw adapter for its wire encoding and stored
					// rather than dropped, which keeps the stream in step for the tags that
					// follow.
					FieldEncoding fieldEncoding = reader.peekFieldEncoding();
					builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
				}
			}
		}
		reader.endMessage(token);
		return builder.buildSendResp();
	}
}
