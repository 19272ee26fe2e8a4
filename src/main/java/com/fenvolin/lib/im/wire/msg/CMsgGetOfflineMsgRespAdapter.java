/*
 * Converts CMsgGetOfflineMsgResp to and from protobuf wire bytes with Wire. Tag 1 is a repeated
 * byte-string field, tag 2 is a UINT32, and tags 3 and 4 are UINT64 values. encodedSize and encode
 * cast and delegate to sizeOfResponse and writeResponse, which walk the fields in tag order.
 * decode delegates to readResponse, which appends to or sets fields on a
 * CMsgGetOfflineMsgRespBuilder and builds once the message ends.
 */
package com.fenvolin.lib.im.wire.msg;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

final class CMsgGetOfflineMsgRespAdapter extends ProtoAdapter {
	// Never runs; only keeps a reference to Predicate.
	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	CMsgGetOfflineMsgRespAdapter() {
		super(FieldEncoding.LENGTH_DELIMITED, CMsgGetOfflineMsgResp.class);
	}

	@Override
	public int encodedSize(Object response) {
		return sizeOfResponse((CMsgGetOfflineMsgResp) response);
	}

	public int sizeOfResponse(CMsgGetOfflineMsgResp resp) {
		// The repeated adapter adds a key byte, a length prefix and the payload for each list
		// element, so an empty list adds 0; for example, two 3-byte entries cost 2 × (1 + 1 + 3) =
		// 10 bytes.
		return BYTES.asRepeated().encodedSizeWithTag(1, resp.msgs)
				+ (resp.msg_type != null ? ProtoAdapter.UINT32.encodedSizeWithTag(2, resp.msg_type)
						: 0)
				+ (resp.last_msgid != null ? ProtoAdapter.UINT64.encodedSizeWithTag(3,
						resp.last_msgid) : 0)
				+ (resp.last_time != null ? ProtoAdapter.UINT64.encodedSizeWithTag(4, resp.last_time)
						: 0) + resp.unknownFields().size();
	}

	@Override
	public void encode(ProtoWriter writer,
			Object response) throws IOException {
		writeResponse(writer, (CMsgGetOfflineMsgResp) response);
	}

	public void writeResponse(ProtoWriter writer,
			CMsgGetOfflineMsgResp resp) throws IOException {
		if (resp.msgs != null) {
			// Each list element becomes its own tag 1 entry in list order, and readResponse
			// appends them back in that same order.
			BYTES.asRepeated().encodeWithTag(writer, 1, resp.msgs);
		}
		if (resp.msg_type != null) {
			ProtoAdapter.UINT32.encodeWithTag(writer, 2, resp.msg_type);
		}
		if (resp.last_msgid != null) {
			ProtoAdapter.UINT64
					.encodeWithTag(writer, 3, resp.last_msgid);
		}
		if (resp.last_time != null) {
			ProtoAdapter.UINT64.encodeWithTag(writer, 4, resp.last_time);
		}
		// Unknown fields saved at decode time go out last, after tag 4.
		writer.writeBytes(resp.unknownFields());
	}

	@Override
	public Object decode(ProtoReader reader) throws IOException {
		return readResponse(reader);
	}

	public CMsgGetOfflineMsgResp readResponse(
			ProtoReader reader) throws IOException {
		CMsgGetOfflineMsgRespBuilder builder = new CMsgGetOfflineMsgRespBuilder();
		// The token from reader.beginMessage() must go back to reader.endMessage(token) after the loop.
		long token = reader.beginMessage();
		while (true) {
			int tag = reader.nextTag();
			if (tag == -1) {
				break;
			}
			switch (tag) {
			case 1:
				// Tag 1 may occur many times, and each occurrence adds one element to the
				// builder's list; the builder creates that list empty, so no null check is needed
				// here.
				builder.msgs.add(BYTES.decode(reader));
				break;
			case 2:
				builder.setMsgType(ProtoAdapter.UINT32
						.decode(reader));
				break;
			case 3:
				builder.setLastMsgid(ProtoAdapter.UINT64
						.decode(reader));
				break;
			case 4:
				builder.setLastTime(ProtoAdapter.UINT64
						.decode(reader));
				break;
			default:
				// Other tags are decoded raw by their wire encoding and kept as unknown fields
				// rather than dropped.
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
