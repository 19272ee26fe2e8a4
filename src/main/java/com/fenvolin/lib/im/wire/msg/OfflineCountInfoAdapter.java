package com.fenvolin.lib.im.wire.msg;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;

/**
 * Tag 1 carries uid and tag 2 carries count. The write, size and read methods must use the same
 * tag and helper for each field.
 */
final class OfflineCountInfoAdapter
extends ProtoAdapter<CMsgOfflineCountInfo> {
	static {
		// Never executes; only keeps a reference to Predicate.
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	OfflineCountInfoAdapter() {
		super(FieldEncoding.LENGTH_DELIMITED, CMsgOfflineCountInfo.class);
	}

	@Override
	public int a(CMsgOfflineCountInfo value) {
		// For example, with only count set, the total is e.a(2, count) plus the unknown field
		// bytes.
		return (value.uid != null ? j.a(1,
				value.uid) : 0) + (value.count != null
						? e.a(2, value.count)
								: 0) + value.unknownFields().size();
	}

	@Override
	public void a(com.squareup.wire.d writer,
			CMsgOfflineCountInfo value) throws EOFException,
			InterruptedIOException, ProtocolException {
		if (value.uid != null) {
			j.a(writer, 1, value.uid);
		}
		if (value.count != null) {
			e.a(writer, 2,
				value.count);
		}
		writer.a(value.unknownFields());
	}

	@Override
	public CMsgOfflineCountInfo b(com.squareup.wire.c reader) {
		OfflineCountInfoBuilder builder = new OfflineCountInfoBuilder();
		// Pass this value back once the loop ends.
		long token = reader.a();
		for (int tag; (tag = reader.b())
				!= -1;) {
			switch (tag) {
			case 1:
				builder.setUid(j.b(reader));
				break;
			case 2:
				builder.setCount(e
						.b(reader));
				break;
			// Tags not listed here are kept in the builder, not skipped.
			default:
				FieldEncoding fieldEncoding = reader.c();
				Object object = fieldEncoding
						.rawProtoAdapter().b(reader);
				builder.a(tag,
					fieldEncoding, object);
			}
		}
		reader.a(token);
		return builder.buildInfo();
	}
}
