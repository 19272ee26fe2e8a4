/*
 * Converts CMsgGetRangeHistoryMsgReq to and from protobuf wire bytes with Wire; all four fields,
 * tags 1 to 4, are optional UINT64 values. sizeOfRequest and writeRequest are reached through
 * encodedSize and encode. They apply the same null checks in the same tag order, so the computed
 * size equals the bytes written. readRequest, reached through decode, reads tags until the message
 * ends, fills a CMsgGetRangeHistoryMsgReqBuilder and builds the result.
 */
package com.fenvolin.lib.im.wire.msg;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

final class CMsgGetRangeHistoryMsgReqAdapter extends ProtoAdapter {
	// Never runs; only keeps a reference to Predicate.
	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	CMsgGetRangeHistoryMsgReqAdapter() {
		super(FieldEncoding.LENGTH_DELIMITED, CMsgGetRangeHistoryMsgReq.class);
	}

	@Override
	public int encodedSize(Object request) {
		// The cast throws ClassCastException for any object that is not a
		// CMsgGetRangeHistoryMsgReq.
		return sizeOfRequest((CMsgGetRangeHistoryMsgReq) request);
	}

	public int sizeOfRequest(CMsgGetRangeHistoryMsgReq req) {
		// A UINT64 varint takes 1 to 10 bytes depending on its magnitude, plus one key byte for
		// these low tags; for example, user_id 127 costs 2 bytes and user_id 128 costs 3.
		return (req.custom_id != null ? ProtoAdapter.UINT64.encodedSizeWithTag(1,
				req.custom_id) : 0)
				+ (req.user_id != null ? ProtoAdapter.UINT64.encodedSizeWithTag(2,
						req.user_id) : 0)
				+ (req.start_time != null ? ProtoAdapter.UINT64.encodedSizeWithTag(3,
						req.start_time) : 0)
				+ (req.end_time != null ? ProtoAdapter.UINT64.encodedSizeWithTag(4, req.end_time) : 0)
				+ req.unknownFields().size();
	}

	@Override
	public void encode(ProtoWriter writer,
			Object request) throws IOException {
		writeRequest(writer, (CMsgGetRangeHistoryMsgReq) request);
	}

	public void writeRequest(ProtoWriter writer,
			CMsgGetRangeHistoryMsgReq req) throws IOException {
		if (req.custom_id != null) {
			ProtoAdapter.UINT64.encodeWithTag(writer, 1, req.custom_id);
		}
		if (req.user_id != null) {
			ProtoAdapter.UINT64.encodeWithTag(writer, 2, req.user_id);
		}
		if (req.start_time != null) {
			ProtoAdapter.UINT64.encodeWithTag(writer, 3, req.start_time);
		}
		if (req.end_time != null) {
			ProtoAdapter.UINT64.encodeWithTag(writer, 4, req.end_time);
		}
		// Unknown fields are written after tag 4, whatever their position was in the decoded
		// input.
		writer.writeBytes(req.unknownFields());
	}

	@Override
	public Object decode(ProtoReader reader) throws IOException {
		return readRequest(reader);
	}

	public CMsgGetRangeHistoryMsgReq readRequest(ProtoReader reader) throws IOException {
		CMsgGetRangeHistoryMsgReqBuilder builder = new CMsgGetRangeHistoryMsgReqBuilder();
		// The token is returned through reader.endMessage(token) after the loop and must stay paired with
		// this call.
		long token = reader.beginMessage();
		while (true) {
			int tag = reader.nextTag();
			// -1 means the reader has reached the end of the message as set by beginMessage.
			if (tag == -1) {
				break;
			}
			switch (tag) {
			case 1:
				// Calling the setter again for a repeated tag overwrites the earlier value, so the
				// last occurrence wins.
				builder.setCustomId(ProtoAdapter.UINT64
						.decode(reader));
				break;
			case 2:
				builder.setUserId(ProtoAdapter.UINT64
						.decode(reader));
				break;
			case 3:
				builder.setStartTime(ProtoAdapter.UINT64
						.decode(reader));
				break;
			case 4:
				builder.setEndTime(ProtoAdapter.UINT64
						.decode(reader));
				break;
			default:
				// Unrecognised tags are decoded with the raw adapter for their wire encoding and
				// stored, so they survive a round trip.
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
