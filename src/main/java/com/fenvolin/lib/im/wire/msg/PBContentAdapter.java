package com.fenvolin.lib.im.wire.msg;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;

/**
 * Encodes CMsgPBContent with tags 1 to 14. The tag numbers are part of the wire format, so
 * renumbering one breaks the decoding of data already encoded.
 */
final class PBContentAdapter extends ProtoAdapter<CMsgPBContent> {
	static {
		// Never executes; only keeps a reference to Predicate.
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	PBContentAdapter() {
		super(FieldEncoding.LENGTH_DELIMITED, CMsgPBContent.class);
	}

	@Override
	public int a(CMsgPBContent value) {
		// This must count exactly the fields the writer emits, so each term uses the same null
		// check, tag and helper as its write call. For example, with only msg_data and serv_msgid
		// set, the total is p.a(10, msg_data) + j.a(14, serv_msgid) + the unknown field bytes.
		return (value.from_source_type != null ? e.a(1,
				value.from_source_type) : 0) + (value.to_source_type != null
						? e
							.a(2, value.to_source_type)
								: 0) + (value.from_uid != null ? j.a(3,
										value.from_uid) : 0)
										+ (value.to_uid != null ? j.a(4,
												value.to_uid) : 0)
												+ (value.time != null ? j.a(5,
														value.time) : 0)
														+ (value.msgid != null ? j
																.a(6, value.msgid) : 0)
																+ (value.msg_type != null ? e.a(7,
																		value.msg_type) : 0)
																		+ (value.msg_media_type != null ? e
																				.a(8, value.msg_media_type)
																					: 0)
																					+ (value.sync_flag != null ? e
																							.a(9, value.sync_flag)
																								: 0)
																								+ (value.msg_data != null ? p
																										.a(10, value.msg_data)
																											: 0)
																											+ (value.detail != null ? p
																													.a(11,
																														value.detail) : 0)
																													+ (value.user_data != null ? p
																															.a(12, value.user_data)
																																: 0)
																																+ (value.inner_uid != null ? j
																																		.a(13, value.inner_uid)
																																			: 0)
																																			+ (value.serv_msgid != null ? j
																																					.a(14, value.serv_msgid)
																																						: 0)
																																				+ value.unknownFields().size();
	}

	@Override
	public void a(com.squareup.wire.d writer, CMsgPBContent value)
		throws EOFException, InterruptedIOException, ProtocolException {
		// Fields are written in ascending tag order, and the unknown field bytes always come last.
		if (value.from_source_type != null) {
			e.a(writer, 1, value.from_source_type);
		}
		if (value.to_source_type != null) {
			e.a(writer, 2, value.to_source_type);
		}
		if (value.from_uid != null) {
			j.a(writer, 3, value.from_uid);
		}
		if (value.to_uid != null) {
			j.a(writer, 4, value.to_uid);
		}
		if (value.time != null) {
			j.a(writer, 5, value.time);
		}
		if (value.msgid != null) {
			j.a(writer, 6, value.msgid);
		}
		if (value.msg_type != null) {
			e.a(writer, 7, value.msg_type);
		}
		if (value.msg_media_type != null) {
			e.a(writer, 8, value.msg_media_type);
		}
		if (value.sync_flag != null) {
			e.a(writer, 9, value.sync_flag);
		}
		if (value.msg_data != null) {
			p.a(writer, 10, value.msg_data);
		}
		if (value.detail != null) {
			p.a(writer, 11, value.detail);
		}
		if (value.user_data != null) {
			p.a(writer, 12, value.user_data);
		}
		if (value.inner_uid != null) {
			j.a(writer, 13, value.inner_uid);
		}
		if (value.serv_msgid != null) {
			j.a(writer, 14, value.serv_msgid);
		}
		writer.a(value.unknownFields());
	}

	@Override
	public CMsgPBContent b(com.squareup.wire.c reader) {
		PBContentBuilder builder = new PBContentBuilder();
		// This value must be passed back once the loop ends.
		long token = reader.a();
		// Tags may arrive in any order. A repeated tag overwrites the earlier value held by the
		// builder.
		for (int tag; (tag = reader.b()) != -1;) {
			switch (tag) {
				case 1:
					builder.setFromSourceType(e.b(reader));
					break;

				case 2:
					builder.setToSourceType(e.b(reader));
					break;

				case 3:
					builder.setFromUid(j.b(reader));
					break;

				case 4:
					builder.setToUid(j.b(reader));
					break;

				case 5:
					builder.setTime(j.b(reader));
					break;

				case 6:
					builder.setMsgid(j.b(reader));
					break;

				case 7:
					builder.setMsgType(e.b(reader));
					break;

				case 8:
					builder.setMsgMediaType(e.b(reader));
					break;

				case 9:
					builder.setSyncFlag(e.b(reader));
					break;

				case 10:
					builder.setMsgData(p.b(reader));
					break;

				case 11:
					builder.setDetail(p.b(reader));
					break;

				case 12:
					builder.setUserData(p.b(reader));
					break;

				case 13:
					builder.setInnerUid(j.b(reader));
					break;

				case 14:
					builder.setServMsgid(j.b(reader));
					break;

				// Any other tag is handed to the builder with its encoding, so it is not lost.
				default:
					FieldEncoding fieldEncoding = reader.c();
					Object object = fieldEncoding.rawProtoAdapter().b(reader);
					builder.a(tag, fieldEncoding, object);
			}
		}
		reader.a(token);
		return builder.buildContent();
	}
}
