package com.fenvolin.lib.im.wire.msg;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;

/**
 * Encodes and decodes CMsgAckContent with tags 1 to 3. The size, write and read methods must use
 * the same tag and helper for each field.
 */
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
	public int a(CMsgAckContent value) {
		// Null fields add nothing, matching the null checks in the writer below. The unknown field
		// bytes are always counted.
		return (value.ack_source_type != null ? e
			.a(1, value.ack_source_type) : 0) + (value.ack_uid != null ? j
			.a(2, value.ack_uid) : 0)
			+ (value.ack_msgid != null ? j.a(3, value.ack_msgid) : 0)
			+ value.unknownFields().size();
	}

	@Override
	public void a(com.squareup.wire.d writer, CMsgAckContent value)
		throws EOFException, InterruptedIOException, ProtocolException {
		if (value.ack_source_type != null) {
			e.a(writer, 1, value.ack_source_type);
		}
		if (value.ack_uid != null) {
			j.a(writer, 2, value.ack_uid);
		}
		if (value.ack_msgid != null) {
			j.a(writer, 3, value.ack_msgid);
		}
		writer.a(value.unknownFields());
	}

	@Override
	public CMsgAckContent b(com.squareup.wire.c reader) {
		CMsgAckContentBuilder builder = new CMsgAckContentBuilder();
		// The value returned here is handed back after the loop, so keep the two calls paired.
		long token = reader.a();
		for (int tag; (tag = reader.b()) != -1;) {
			switch (tag) {
				case 1:
					builder.setMsgType(e.b(reader));
					break;

				case 2:
					builder.setMsgId(j.b(reader));
					break;

				case 3:
					builder.setAckMsgId(j.b(reader));
					break;

				// Tags other than 1 to 3 go to the builder with their encoding and value instead
				// of being dropped.
				default:
					FieldEncoding fieldEncoding = reader.c();
					Object object = fieldEncoding.rawProtoAdapter().b(reader);
					builder.a(tag, fieldEncoding, object);
			}
		}
		reader.a(token);
		return builder.buildAckContent();
	}
}
