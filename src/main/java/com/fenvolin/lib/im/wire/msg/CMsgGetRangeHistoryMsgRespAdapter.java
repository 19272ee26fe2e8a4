package com.fenvolin.lib.im.wire.msg;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;

/**
 * Adapter for CMsgGetRangeHistoryMsgResp. Its only known field is 1, repeated, with each entry
 * handled by CMsgPBContent.ADAPTER.
 */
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
	public int a(Object response) {
		return sizeOfResponse((CMsgGetRangeHistoryMsgResp) response);
	}

	/**
	 * The size is every msgs entry plus the retained unknown fields, and must match writeResponse.
	 */
	public int sizeOfResponse(CMsgGetRangeHistoryMsgResp resp) {
		return CMsgPBContent.ADAPTER.a()
				.a(1, resp.msgs) + resp.unknownFields().size();
	}

	@Override
	public void a(ProtoWriter writer,
			Object response) throws EOFException, InterruptedIOException, ProtocolException {
		writeResponse(writer, (CMsgGetRangeHistoryMsgResp) response);
	}

	public void writeResponse(ProtoWriter writer,
			CMsgGetRangeHistoryMsgResp resp) throws EOFException, InterruptedIOException, ProtocolException {
		if (resp.msgs != null) {
			CMsgPBContent.ADAPTER.a().a(writer, 1, resp.msgs);
		}
		writer.a(resp.unknownFields());
	}

	@Override
	public Object b(ProtoReader reader) {
		return readResponse(reader);
	}

	public CMsgGetRangeHistoryMsgResp readResponse(
			ProtoReader reader) {
		CMsgGetRangeHistoryMsgRespBuilder builder = new CMsgGetRangeHistoryMsgRespBuilder();
		long token = reader.a();
		while (true) {
			int tag = reader.b();
			if (tag == -1) {
				break;
			}
			switch (tag) {
			case 1:
				// Each field-1 occurrence decodes one nested CMsgPBContent and appends it, keeping
				// wire order.
				builder.msgs.add(CMsgPBContent.ADAPTER.b(reader));
				break;
			// Other tags are read through their raw adapter and given to builder.a instead of
			// being left unread.
			default:
				FieldEncoding fieldEncoding = reader.c();
				builder.a(tag, fieldEncoding, fieldEncoding
						.rawProtoAdapter().b(reader));
				break;
			}
		}
		// This pairs with the token taken before the loop.
		reader.a(token);
		return builder.build();
	}
}
