/*
 * Converts CMsgGetOfflineMsgReq to and from protobuf wire bytes with the Wire library. It handles
 * four optional fields: tags 1 and 2 are UINT32 values, and tags 3 and 4 are UINT64 values.
 * Writing goes through encodedSize and encode, which cast and hand off to sizeOfRequest and
 * writeRequest. Both of those skip null fields in the same tag order, so the computed size matches
 * the bytes written. Reading goes through decode into readRequest, which fills a
 * CMsgGetOfflineMsgReqBuilder tag by tag and builds the message when the reader reports its end.
 */
package com.fenvolin.lib.im.wire.msg;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

final class CMsgGetOfflineMsgReqAdapter extends ProtoAdapter {
	// Never runs; only keeps a reference to Predicate.
	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	CMsgGetOfflineMsgReqAdapter() {
		// LENGTH_DELIMITED is how this message is framed when nested in another message: its bytes
		// are preceded by their length.
		super(FieldEncoding.LENGTH_DELIMITED, CMsgGetOfflineMsgReq.class);
	}

	@Override
	public int encodedSize(Object request) {
		return sizeOfRequest((CMsgGetOfflineMsgReq) request);
	}

	public int sizeOfRequest(CMsgGetOfflineMsgReq req) {
		// Example: msg_type 5 costs 2 bytes (one key byte for tag 1 and one varint byte), and
		// start_msgid 300 costs 3 bytes (a key byte and two varint bytes); null fields add 0, and
		// saved unknown fields add their raw byte length.
		return (req.msg_type != null ? ProtoAdapter.UINT32.encodedSizeWithTag(1, req.msg_type)
				: 0)
				+ (req.limit != null ? ProtoAdapter.UINT32.encodedSizeWithTag(2, req.limit) : 0)
				+ (req.start_msgid != null ? ProtoAdapter.UINT64.encodedSizeWithTag(3,
						req.start_msgid) : 0)
				+ (req.start_time != null ? ProtoAdapter.UINT64.encodedSizeWithTag(4, req.start_time)
						: 0) + req.unknownFields().size();
	}

	@Override
	public void encode(ProtoWriter writer,
			Object request) throws IOException {
		writeRequest(writer, (CMsgGetOfflineMsgReq) request);
	}

	public void writeRequest(ProtoWriter writer, CMsgGetOfflineMsgReq req) throws IOException {
		if (req.msg_type != null) {
			ProtoAdapter.UINT32.encodeWithTag(writer, 1, req.msg_type);
		}
		if (req.limit != null) {
			ProtoAdapter.UINT32.encodeWithTag(writer, 2, req.limit);
		}
		if (req.start_msgid != null) {
			ProtoAdapter.UINT64
					.encodeWithTag(writer, 3, req.start_msgid);
		}
		if (req.start_time != null) {
			ProtoAdapter.UINT64.encodeWithTag(writer, 4, req.start_time);
		}
		// Unknown fields kept from decoding are appended after the known ones, so a
		// decode-then-encode keeps tags this code does not handle, though they now follow tag 4.
		writer.writeBytes(req.unknownFields());
	}

	@Override
	public Object decode(ProtoReader reader) throws IOException {
		return readRequest(reader);
	}

	public CMsgGetOfflineMsgReq readRequest(ProtoReader reader) throws IOException {
		CMsgGetOfflineMsgReqBuilder builder = new CMsgGetOfflineMsgReqBuilder();
		long token = reader.beginMessage();
		while (true) {
			int tag = reader.nextTag();
			// nextTag returns -1 once the bytes of this message, as bounded by beginMessage, are
			// used up.
			if (tag == -1) {
				break;
			}
			switch (tag) {
			case 1:
				// If a tag occurs more than once, the setter is called again, so the last value
				// read wins.
				builder.setMsgType(ProtoAdapter.UINT32
						.decode(reader));
				break;
			case 2:
				builder.setLimit(ProtoAdapter.UINT32.decode(reader));
				break;
			case 3:
				builder.setStartMsgid(ProtoAdapter.UINT64
						.decode(reader));
				break;
			case 4:
				builder.setStartTime(ProtoAdapter.UINT64
						.decode(reader));
				break;
			default:
				// Any other tag is read raw in its own wire encoding and stored on the builder, so
				// the built message writes it back when encoded.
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
