/*
 * Converts CMsgPushNotify to and from wire bytes: tags 1 to 4 are uint64, tag 5 is uint32 and tag
 * 6 carries msg_data as raw bytes. encodedSize and encode cover the same non-null fields in tag
 * order plus the kept unknown bytes, so their totals must agree. decode routes each known tag to a
 * PushNotifyBuilder setter, keeps the rest as unknown fields, and then calls buildNotify.
 */
package com.fenvolin.lib.im.wire.msg;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;

import java.io.IOException;

final class PushNotifyAdapter extends ProtoAdapter<CMsgPushNotify> {
	static {
		// Never executes; only keeps a reference to Predicate.
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	PushNotifyAdapter() {
		super(FieldEncoding.LENGTH_DELIMITED, CMsgPushNotify.class);
	}

	@Override
	public int encodedSize(CMsgPushNotify value) {
		// For example, msg_type 300 alone costs 1 key byte plus 2 varint bytes, which is 3, and a
		// 3-byte msg_data adds 1 + 1 + 3 = 5.
		return (value.from_uid != null ? UINT64.encodedSizeWithTag(1, value.from_uid) : 0)
				+ (value.to_uid != null ? UINT64.encodedSizeWithTag(2, value.to_uid) : 0)
				+ (value.msg_id != null ? UINT64.encodedSizeWithTag(3, value.msg_id) : 0)
				+ (value.time != null ? UINT64.encodedSizeWithTag(4, value.time) : 0)
				+ (value.msg_type != null ? UINT32.encodedSizeWithTag(5, value.msg_type) : 0)
				+ (value.msg_data != null ? BYTES.encodedSizeWithTag(6, value.msg_data) : 0) + value.unknownFields().size();
	}

	@Override
	public void encode(com.squareup.wire.ProtoWriter writer, CMsgPushNotify value) throws IOException {
		if (value.from_uid != null) {
			UINT64.encodeWithTag(writer, 1, value.from_uid);
		}
		if (value.to_uid != null) {
			UINT64.encodeWithTag(writer, 2, value.to_uid);
		}
		if (value.msg_id != null) {
			UINT64.encodeWithTag(writer, 3, value.msg_id);
		}
		if (value.time != null) {
			UINT64.encodeWithTag(writer, 4, value.time);
		}
		if (value.msg_type != null) {
			UINT32.encodeWithTag(writer, 5, value.msg_type);
		}
		if (value.msg_data != null) {
			// Bytes are written as a length-prefixed block, so an empty ByteString still produces
			// its key and a zero length.
			BYTES.encodeWithTag(writer, 6, value.msg_data);
		}
		writer.writeBytes(value.unknownFields());
	}

	@Override
	public CMsgPushNotify decode(com.squareup.wire.ProtoReader reader) throws IOException {
		PushNotifyBuilder builder = new PushNotifyBuilder();
		long token = reader.beginMessage();
		for (int tag; (tag = reader.nextTag()) != -1;) {
			switch (tag) {
				case 1:
					builder.setFromUid(UINT64.decode(reader));
					break;

				case 2:
					builder.setToUid(UINT64.decode(reader));
					break;

				case 3:
					builder.setMsgId(UINT64.decode(reader));
					break;

				case 4:
					builder.setTime(UINT64.decode(reader));
					break;

				case 5:
					builder.setMsgType(UINT32.decode(reader));
					break;

				case 6:
					builder.setMsgData(BYTES.decode(reader));
					break;

				default:
					// Unrecognized tags are decoded raw by their wire type and stored so that
					// encode can write them back.
					FieldEncoding fieldEncoding = reader.peekFieldEncoding();
					Object object = fieldEncoding.rawProtoAdapter().decode(reader);
					builder.addUnknownField(tag, fieldEncoding, object);
			}
		}
		reader.endMessage(token);
		return builder.buildNotify();
	}
}
