/*
 * Converts CMsgPBContent, a fourteen-field message, to and from protobuf wire bytes. Tags 1, 2, 7,
 * 8 and 9 are uint32, tags 3 to 6, 13 and 14 are uint64, and tags 10 to 12 are strings. encode
 * writes each non-null field in tag order and appends the kept unknown bytes, and encodedSize must
 * return exactly that byte count. decode maps each tag to one PBContentBuilder setter, keeps any
 * other tag as an unknown field, and calls buildContent.
 */
package com.fenvolin.lib.im.wire.msg;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;

import java.io.IOException;

final class PBContentAdapter extends ProtoAdapter<CMsgPBContent> {
	static {
		// Never executes; only keeps a reference to Predicate.
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	/**
	 * Declaring LENGTH_DELIMITED makes an enclosing message write this one as a length prefix
	 * followed by its encoded bytes.
	 */
	PBContentAdapter() {
		super(FieldEncoding.LENGTH_DELIMITED, CMsgPBContent.class);
	}

	@Override
	public int encodedSize(CMsgPBContent value) {
		// This must count exactly the fields the writer emits, so each term uses the same null
		// check, tag and helper as its write call. For example, with only msg_data and serv_msgid
		// set, the total is STRING.encodedSizeWithTag(10, msg_data) + UINT64.encodedSizeWithTag(14, serv_msgid) + the unknown field bytes.
		return (value.from_source_type != null ? UINT32.encodedSizeWithTag(1,
				value.from_source_type) : 0) + (value.to_source_type != null
						? UINT32
							.encodedSizeWithTag(2, value.to_source_type)
								: 0) + (value.from_uid != null ? UINT64.encodedSizeWithTag(3,
										value.from_uid) : 0)
										+ (value.to_uid != null ? UINT64.encodedSizeWithTag(4,
												value.to_uid) : 0)
												+ (value.time != null ? UINT64.encodedSizeWithTag(5,
														value.time) : 0)
														+ (value.msgid != null ? UINT64
																.encodedSizeWithTag(6, value.msgid) : 0)
																+ (value.msg_type != null ? UINT32.encodedSizeWithTag(7,
																		value.msg_type) : 0)
																		+ (value.msg_media_type != null ? UINT32
																				.encodedSizeWithTag(8, value.msg_media_type)
																					: 0)
																					+ (value.sync_flag != null ? UINT32
																							.encodedSizeWithTag(9, value.sync_flag)
																								: 0)
																								+ (value.msg_data != null ? STRING
																										.encodedSizeWithTag(10, value.msg_data)
																											: 0)
																											+ (value.detail != null ? STRING
																													.encodedSizeWithTag(11,
																														value.detail) : 0)
																													+ (value.user_data != null ? STRING
																															.encodedSizeWithTag(12, value.user_data)
																																: 0)
																																+ (value.inner_uid != null ? UINT64
																																		.encodedSizeWithTag(13, value.inner_uid)
																																			: 0)
																																			+ (value.serv_msgid != null ? UINT64
																																					.encodedSizeWithTag(14, value.serv_msgid)
																																						: 0)
																																				+ value.unknownFields().size();
	}

	@Override
	public void encode(com.squareup.wire.ProtoWriter writer, CMsgPBContent value) throws IOException {
		// Each null check here must mirror encodedSize. Adding a field means adding it to
		// encodedSize, encode and decode with the same tag and helper, or a parent's length prefix
		// will not match the bytes written.
		if (value.from_source_type != null) {
			UINT32.encodeWithTag(writer, 1, value.from_source_type);
		}
		if (value.to_source_type != null) {
			UINT32.encodeWithTag(writer, 2, value.to_source_type);
		}
		if (value.from_uid != null) {
			UINT64.encodeWithTag(writer, 3, value.from_uid);
		}
		if (value.to_uid != null) {
			UINT64.encodeWithTag(writer, 4, value.to_uid);
		}
		if (value.time != null) {
			UINT64.encodeWithTag(writer, 5, value.time);
		}
		if (value.msgid != null) {
			UINT64.encodeWithTag(writer, 6, value.msgid);
		}
		if (value.msg_type != null) {
			UINT32.encodeWithTag(writer, 7, value.msg_type);
		}
		if (value.msg_media_type != null) {
			UINT32.encodeWithTag(writer, 8, value.msg_media_type);
		}
		if (value.sync_flag != null) {
			UINT32.encodeWithTag(writer, 9, value.sync_flag);
		}
		if (value.msg_data != null) {
			// Strings go out as a key, a varint byte length and the UTF-8 bytes; for example,
			// msg_data "hi" takes 1 + 1 + 2 = 4 bytes.
			STRING.encodeWithTag(writer, 10, value.msg_data);
		}
		if (value.detail != null) {
			STRING.encodeWithTag(writer, 11, value.detail);
		}
		if (value.user_data != null) {
			STRING.encodeWithTag(writer, 12, value.user_data);
		}
		if (value.inner_uid != null) {
			UINT64.encodeWithTag(writer, 13, value.inner_uid);
		}
		if (value.serv_msgid != null) {
			UINT64.encodeWithTag(writer, 14, value.serv_msgid);
		}
		// Unknown fields go last, so bytes read under unrecognized tags are re-emitted after every
		// known field rather than in their original position.
		writer.writeBytes(value.unknownFields());
	}

	@Override
	public CMsgPBContent decode(com.squareup.wire.ProtoReader reader) throws IOException {
		PBContentBuilder builder = new PBContentBuilder();
		long token = reader.beginMessage();
		// The loop ends when nextTag returns -1; an empty body builds from a builder whose
		// fourteen fields are all null.
		for (int tag; (tag = reader.nextTag()) != -1;) {
			switch (tag) {
				case 1:
					// Each setter assigns, so if a tag occurs twice the later value wins.
					builder.setFromSourceType(UINT32.decode(reader));
					break;

				case 2:
					builder.setToSourceType(UINT32.decode(reader));
					break;

				case 3:
					builder.setFromUid(UINT64.decode(reader));
					break;

				case 4:
					builder.setToUid(UINT64.decode(reader));
					break;

				case 5:
					builder.setTime(UINT64.decode(reader));
					break;

				case 6:
					builder.setMsgid(UINT64.decode(reader));
					break;

				case 7:
					builder.setMsgType(UINT32.decode(reader));
					break;

				case 8:
					builder.setMsgMediaType(UINT32.decode(reader));
					break;

				case 9:
					builder.setSyncFlag(UINT32.decode(reader));
					break;

				case 10:
					builder.setMsgData(STRING.decode(reader));
					break;

				case 11:
					builder.setDetail(STRING.decode(reader));
					break;

				case 12:
					builder.setUserData(STRING.decode(reader));
					break;

				case 13:
					builder.setInnerUid(UINT64.decode(reader));
					break;

				case 14:
					builder.setServMsgid(UINT64.decode(reader));
					break;

				default:
					// The field's wire type is peeked so that the matching raw adapter consumes
					// the whole value, and the tag is kept for re-encoding.
					FieldEncoding fieldEncoding = reader.peekFieldEncoding();
					Object object = fieldEncoding.rawProtoAdapter().decode(reader);
					builder.addUnknownField(tag, fieldEncoding, object);
			}
		}
		// endMessage must get the token returned by beginMessage before the reader moves past this
		// message.
		reader.endMessage(token);
		return builder.buildContent();
	}
}
