/*
 * Converts CMsgMergeWXinMsgReq to and from protobuf bytes with Wire; from_uid (tag 1) and to_uid
 * (tag 2) are optional UINT64 values. sizeOfRequest and writeRequest, reached through encodedSize
 * and encode, skip nulls the same way, so the computed size matches the written body. readRequest,
 * reached through decode, fills a CMsgMergeWXinMsgReqBuilder until the message ends.
 */
package com.fenvolin.lib.im.wire.msg;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

final class CMsgMergeWXinMsgReqAdapter extends ProtoAdapter {
	// Never runs; only keeps a reference to Predicate.
	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	CMsgMergeWXinMsgReqAdapter() {
		super(FieldEncoding.LENGTH_DELIMITED, CMsgMergeWXinMsgReq.class);
	}

	@Override
	public int encodedSize(Object request) {
		return sizeOfRequest((CMsgMergeWXinMsgReq) request);
	}

	public int sizeOfRequest(CMsgMergeWXinMsgReq req) {
		// Example: from_uid 1 costs 2 bytes and to_uid 1000 costs 3, so with no unknown fields the
		// request is 5 bytes.
		return (req.from_uid != null ? ProtoAdapter.UINT64.encodedSizeWithTag(1,
				req.from_uid) : 0)
				+ (req.to_uid != null ? ProtoAdapter.UINT64.encodedSizeWithTag(2,
						req.to_uid) : 0) + req.unknownFields().size();
	}

	@Override
	public void encode(ProtoWriter writer,
			Object request) throws IOException {
		writeRequest(writer, (CMsgMergeWXinMsgReq) request);
	}

	public void writeRequest(ProtoWriter writer,
			CMsgMergeWXinMsgReq req) throws IOException {
		if (req.from_uid != null) {
			ProtoAdapter.UINT64.encodeWithTag(writer, 1, req.from_uid);
		}
		if (req.to_uid != null) {
			ProtoAdapter.UINT64.encodeWithTag(writer, 2, req.to_uid);
		}
		// Unknown fields kept from decoding are written after tag 2.
		writer.writeBytes(req.unknownFields());
	}

	@Override
	public Object decode(ProtoReader reader) throws IOException {
		return readRequest(reader);
	}

	public CMsgMergeWXinMsgReq readRequest(ProtoReader reader) throws IOException {
		CMsgMergeWXinMsgReqBuilder builder = new CMsgMergeWXinMsgReqBuilder();
		// The token must be handed back through reader.endMessage(token) after the loop.
		long token = reader.beginMessage();
		while (true) {
			int tag = reader.nextTag();
			// -1 signals that the reader has consumed all of this message's bytes.
			if (tag == -1) {
				break;
			}
			switch (tag) {
			case 1:
				builder.setFromUid(ProtoAdapter.UINT64
						.decode(reader));
				break;
			case 2:
				builder.setToUid(ProtoAdapter.UINT64.decode(reader));
				break;
			default:
				// Other tags are stored raw rather than rejected, and are written back on
				// re-encoding.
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
