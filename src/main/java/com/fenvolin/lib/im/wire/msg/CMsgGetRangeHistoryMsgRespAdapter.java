/*
 * Converts CMsgGetRangeHistoryMsgResp to and from protobuf bytes with Wire. Its only known field,
 * tag 1, is a repeated list of CMsgPBContent messages handled by CMsgPBContent.ADAPTER. Sizing and
 * writing hand each element to that adapter. Reading passes each tag 1 entry to it and appends the
 * result to the builder's list.
 */
package com.fenvolin.lib.im.wire.msg;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

final class CMsgGetRangeHistoryMsgRespAdapter extends ProtoAdapter {
	// Never runs; only keeps a reference to Predicate.
	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	CMsgGetRangeHistoryMsgRespAdapter() {
		super(FieldEncoding.LENGTH_DELIMITED, CMsgGetRangeHistoryMsgResp.class);
	}

	@Override
	public int encodedSize(Object response) {
		return sizeOfResponse((CMsgGetRangeHistoryMsgResp) response);
	}

	public int sizeOfResponse(CMsgGetRangeHistoryMsgResp resp) {
		// Each element costs a key byte, a length prefix and its own encoded size as computed by
		// CMsgPBContent.ADAPTER; an empty list adds 0.
		return CMsgPBContent.ADAPTER.asRepeated()
				.encodedSizeWithTag(1, resp.msgs) + resp.unknownFields().size();
	}

	@Override
	public void encode(ProtoWriter writer,
			Object response) throws IOException {
		writeResponse(writer, (CMsgGetRangeHistoryMsgResp) response);
	}

	public void writeResponse(ProtoWriter writer,
			CMsgGetRangeHistoryMsgResp resp) throws IOException {
		if (resp.msgs != null) {
			CMsgPBContent.ADAPTER.asRepeated().encodeWithTag(writer, 1, resp.msgs);
		}
		writer.writeBytes(resp.unknownFields());
	}

	@Override
	public Object decode(ProtoReader reader) throws IOException {
		return readResponse(reader);
	}

	public CMsgGetRangeHistoryMsgResp readResponse(
			ProtoReader reader) throws IOException {
		CMsgGetRangeHistoryMsgRespBuilder builder = new CMsgGetRangeHistoryMsgRespBuilder();
		long token = reader.beginMessage();
		while (true) {
			int tag = reader.nextTag();
			if (tag == -1) {
				break;
			}
			switch (tag) {
			case 1:
				// CMsgPBContent.ADAPTER.decode reads one nested message, bounded by its own length
				// prefix, and the loop then resumes with the next tag of this message.
				builder.msgs.add(CMsgPBContent.ADAPTER.decode(reader));
				break;
			default:
				// Other tags are kept raw as unknown fields and are written back after the list.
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
