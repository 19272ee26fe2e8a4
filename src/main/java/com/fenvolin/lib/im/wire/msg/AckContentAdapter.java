/*
 * Converts CMsgAckContent to and from protobuf wire bytes: tag 1 is uint32 and tags 2 and 3 are
 * uint64. encode writes each non-null field in tag order and then the kept unknown bytes, and
 * encodedSize must count exactly those bytes. decode hands each known tag to a
 * CMsgAckContentBuilder setter, keeps other tags as unknown fields and builds the message.
 */
package com.fenvolin.lib.im.wire.msg;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;

import java.io.IOException;

final class AckContentAdapter extends ProtoAdapter<CMsgAckContent> {
	static {
		// Never executes; only keeps a reference to Predicate.
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	AckContentAdapter() {
		super(FieldEncoding.LENGTH_DELIMITED, CMsgAckContent.class);
	}

	@Override
	public int encodedSize(CMsgAckContent value) {
		// A null field adds 0 and is not written; for example, ack_source_type 5 alone costs 2
		// bytes (one key byte and one varint byte) plus any unknown field bytes.
		return (value.ack_source_type != null ? UINT32
			.encodedSizeWithTag(1, value.ack_source_type) : 0) + (value.ack_uid != null ? UINT64
			.encodedSizeWithTag(2, value.ack_uid) : 0)
			+ (value.ack_msgid != null ? UINT64.encodedSizeWithTag(3, value.ack_msgid) : 0)
			+ value.unknownFields().size();
	}

	@Override
	public void encode(com.squareup.wire.ProtoWriter writer, CMsgAckContent value) throws IOException {
		if (value.ack_source_type != null) {
			UINT32.encodeWithTag(writer, 1, value.ack_source_type);
		}
		if (value.ack_uid != null) {
			UINT64.encodeWithTag(writer, 2, value.ack_uid);
		}
		if (value.ack_msgid != null) {
			UINT64.encodeWithTag(writer, 3, value.ack_msgid);
		}
		writer.writeBytes(value.unknownFields());
	}

	@Override
	public CMsgAckContent decode(com.squareup.wire.ProtoReader reader) throws IOException {
		CMsgAckContentBuilder builder = new CMsgAckContentBuilder();
		long token = reader.beginMessage();
		// nextTag returns -1 at the end of this message, so an empty body builds from a builder
		// with nothing set.
		for (int tag; (tag = reader.nextTag()) != -1;) {
			switch (tag) {
				case 1:
					builder.setMsgType(UINT32.decode(reader));
					break;

				case 2:
					builder.setMsgId(UINT64.decode(reader));
					break;

				case 3:
					builder.setAckMsgId(UINT64.decode(reader));
					break;

				default:
					FieldEncoding fieldEncoding = reader.peekFieldEncoding();
					Object object = fieldEncoding.rawProtoAdapter().decode(reader);
					builder.addUnknownField(tag, fieldEncoding, object);
			}
		}
		reader.endMessage(token);
		return builder.build();
	}
}
