/*
 * Converts CMsgOfflineCountInfo to and from wire bytes, with uid as uint64 under tag 1 and count
 * as uint32 under tag 2. encode writes each non-null field in tag order and then the kept unknown
 * bytes, and encodedSize must sum the same parts. decode fills an OfflineCountInfoBuilder and
 * finishes with buildInfo.
 */
package com.fenvolin.lib.im.wire.msg;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;

import java.io.IOException;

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
	public int encodedSize(CMsgOfflineCountInfo value) {
		// For example, with only count set, the total is UINT32.encodedSizeWithTag(2, count) plus the unknown field
		// bytes.
		return (value.uid != null ? UINT64.encodedSizeWithTag(1,
				value.uid) : 0) + (value.count != null
						? UINT32.encodedSizeWithTag(2, value.count)
								: 0) + value.unknownFields().size();
	}

	@Override
	public void encode(com.squareup.wire.ProtoWriter writer,
			CMsgOfflineCountInfo value) throws IOException {
		if (value.uid != null) {
			UINT64.encodeWithTag(writer, 1, value.uid);
		}
		if (value.count != null) {
			UINT32.encodeWithTag(writer, 2,
				value.count);
		}
		writer.writeBytes(value.unknownFields());
	}

	@Override
	public CMsgOfflineCountInfo decode(com.squareup.wire.ProtoReader reader) throws IOException {
		OfflineCountInfoBuilder builder = new OfflineCountInfoBuilder();
		// The token from beginMessage must be handed back to endMessage after the loop so that the
		// reader returns to the enclosing scope.
		long token = reader.beginMessage();
		for (int tag; (tag = reader.nextTag())
				!= -1;) {
			switch (tag) {
			case 1:
				// If a tag occurs twice, the later value wins, because the setter simply assigns.
				builder.setUid(UINT64.decode(reader));
				break;
			case 2:
				builder.setCount(UINT32
						.decode(reader));
				break;
			default:
				FieldEncoding fieldEncoding = reader.peekFieldEncoding();
				Object object = fieldEncoding
						.rawProtoAdapter().decode(reader);
				builder.addUnknownField(tag,
					fieldEncoding, object);
			}
		}
		reader.endMessage(token);
		return builder.buildInfo();
	}
}
