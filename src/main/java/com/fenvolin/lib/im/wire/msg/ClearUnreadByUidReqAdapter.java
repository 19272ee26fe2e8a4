package com.fenvolin.lib.im.wire.msg;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

/**
 * Wire ProtoAdapter for CMsgClearUnreadByUidReq, whose only field is an unsigned 64-bit uid under
 * tag 1. encodedSize and encode both skip a null uid and add the unknown-field bytes, so the size
 * matches what is written. decode fills a CMsgClearUnreadByUidReqBuilder and keeps unrecognised
 * tags as unknown fields.
 */
final class ClearUnreadByUidReqAdapter extends ProtoAdapter<CMsgClearUnreadByUidReq> {
	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	ClearUnreadByUidReqAdapter() {
		super(FieldEncoding.LENGTH_DELIMITED, CMsgClearUnreadByUidReq.class);
	}

	@Override
	public int encodedSize(CMsgClearUnreadByUidReq value) {
		// This must match encode's output byte for byte; with uid null it is just the size of the
		// unknown fields.
		return (value.uid != null ? UINT64.encodedSizeWithTag(1, value.uid) : 0) + value.unknownFields().size();
	}

	@Override
	public void encode(ProtoWriter writer, CMsgClearUnreadByUidReq value) throws IOException {
		if (value.uid != null) UINT64.encodeWithTag(writer, 1, value.uid);
		// Writing the unknown fields keeps any data from other tags that was decoded earlier.
		writer.writeBytes(value.unknownFields());
	}

	@Override
	public CMsgClearUnreadByUidReq decode(ProtoReader reader) throws IOException {
		CMsgClearUnreadByUidReqBuilder builder = new CMsgClearUnreadByUidReqBuilder();
		// The token must be matched by endMessage once nextTag reports -1.
		long token = reader.beginMessage();
		for (int tag; (tag = reader.nextTag()) != -1;) {
			switch (tag) {
				case 1: builder.setUid(UINT64.decode(reader)); break;
				default: {
					// Any tag other than 1 is decoded raw by its wire encoding and kept, so the
					// reader stays aligned on the next tag.
					FieldEncoding fieldEncoding = reader.peekFieldEncoding();
					builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
				}
			}
		}
		reader.endMessage(token);
		return builder.createMessage();
	}
}
