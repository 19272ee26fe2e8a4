package com.fenvolin.lib.im.wire.msg;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;

/**
 * Tags 1 to 6 carry from_uid, to_uid, msg_id, time, msg_type and msg_data. The write, size and
 * read methods must agree on the tag and helper for each field.
 */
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
	public int a(CMsgPushNotify value) {
		// Only non-null fields count, matching the checks in the writer. With every field null,
		// the result is just the unknown field bytes.
		return (value.from_uid != null ? j.a(1, value.from_uid) : 0)
				+ (value.to_uid != null ? j.a(2, value.to_uid) : 0)
				+ (value.msg_id != null ? j.a(3, value.msg_id) : 0)
				+ (value.time != null ? j.a(4, value.time) : 0)
				+ (value.msg_type != null ? e.a(5, value.msg_type) : 0)
				+ (value.msg_data != null ? q.a(6, value.msg_data) : 0) + value.unknownFields().size();
	}

	@Override
	public void a(com.squareup.wire.d writer, CMsgPushNotify value)
			throws EOFException, InterruptedIOException, ProtocolException {
		if (value.from_uid != null) {
			j.a(writer, 1, value.from_uid);
		}
		if (value.to_uid != null) {
			j.a(writer, 2, value.to_uid);
		}
		if (value.msg_id != null) {
			j.a(writer, 3, value.msg_id);
		}
		if (value.time != null) {
			j.a(writer, 4, value.time);
		}
		if (value.msg_type != null) {
			e.a(writer, 5, value.msg_type);
		}
		if (value.msg_data != null) {
			q.a(writer, 6, value.msg_data);
		}
		writer.a(value.unknownFields());
	}

	@Override
	public CMsgPushNotify b(com.squareup.wire.c reader) {
		PushNotifyBuilder builder = new PushNotifyBuilder();
		// Pass this value back after the loop.
		long token = reader.a();
		// A repeated tag overwrites the value set earlier.
		for (int tag; (tag = reader.b()) != -1;) {
			switch (tag) {
				case 1:
					builder.setFromUid(j.b(reader));
					break;

				case 2:
					builder.setToUid(j.b(reader));
					break;

				case 3:
					builder.setMsgId(j.b(reader));
					break;

				case 4:
					builder.setTime(j.b(reader));
					break;

				case 5:
					builder.setMsgType(e.b(reader));
					break;

				case 6:
					builder.setMsgData(q.b(reader));
					break;

				// Other tags go to the builder rather than being dropped.
				default:
					FieldEncoding fieldEncoding = reader.c();
					Object object = fieldEncoding.rawProtoAdapter().b(reader);
					builder.a(tag, fieldEncoding, object);
			}
		}
		reader.a(token);
		return builder.buildNotify();
	}
}
