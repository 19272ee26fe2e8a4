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
 * Adapter for CMsgGetRangeHistoryMsgReq. Fields 1 to 4 all use the same adapter, so only the field
 * number tells customId, userId, startTime and endTime apart.
 */
final class CMsgGetRangeHistoryMsgReqAdapter extends ProtoAdapter {
	// Never runs; only keeps a reference to Predicate.
	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	CMsgGetRangeHistoryMsgReqAdapter() {
		super(FieldEncoding.LENGTH_DELIMITED, CMsgGetRangeHistoryMsgReq.class);
	}

	@Override
	public int a(Object request) {
		return sizeOfRequest((CMsgGetRangeHistoryMsgReq) request);
	}

	/**
	 * Counts only non-null fields plus the retained unknown fields, matching what writeRequest
	 * emits.
	 */
	public int sizeOfRequest(CMsgGetRangeHistoryMsgReq req) {
		return (req.custom_id != null ? ProtoAdapter.j.a(1,
				req.custom_id) : 0)
				+ (req.user_id != null ? ProtoAdapter.j.a(2,
						req.user_id) : 0)
				+ (req.start_time != null ? ProtoAdapter.j.a(3,
						req.start_time) : 0)
				+ (req.end_time != null ? ProtoAdapter.j.a(4, req.end_time) : 0)
				+ req.unknownFields().size();
	}

	@Override
	public void a(ProtoWriter writer,
			Object request) throws EOFException, InterruptedIOException, ProtocolException {
		writeRequest(writer, (CMsgGetRangeHistoryMsgReq) request);
	}

	public void writeRequest(ProtoWriter writer,
			CMsgGetRangeHistoryMsgReq req) throws EOFException, InterruptedIOException, ProtocolException {
		if (req.custom_id != null) {
			ProtoAdapter.j.a(writer, 1, req.custom_id);
		}
		if (req.user_id != null) {
			ProtoAdapter.j.a(writer, 2, req.user_id);
		}
		if (req.start_time != null) {
			ProtoAdapter.j.a(writer, 3, req.start_time);
		}
		if (req.end_time != null) {
			ProtoAdapter.j.a(writer, 4, req.end_time);
		}
		// Retained unknown fields are passed on after fields 1 to 4.
		writer.a(req.unknownFields());
	}

	@Override
	public Object b(ProtoReader reader) {
		return readRequest(reader);
	}

	public CMsgGetRangeHistoryMsgReq readRequest(ProtoReader reader) {
		CMsgGetRangeHistoryMsgReqBuilder builder = new CMsgGetRangeHistoryMsgReqBuilder();
		// The token is returned through reader.a(token) after the loop and must stay paired with
		// this call.
		long token = reader.a();
		while (true) {
			int tag = reader.b();
			if (tag == -1) {
				break;
			}
			switch (tag) {
			// If a number repeats, the setter runs again and the later value replaces the earlier
			// one.
			case 1:
				builder.setCustomId(ProtoAdapter.j
						.b(reader));
				break;
			case 2:
				builder.setUserId(ProtoAdapter.j
						.b(reader));
				break;
			case 3:
				builder.setStartTime(ProtoAdapter.j
						.b(reader));
				break;
			case 4:
				builder.setEndTime(ProtoAdapter.j
						.b(reader));
				break;
			// Other tags are read through their encoding's raw adapter and handed to builder.a,
			// keeping the reader in step.
			default:
				FieldEncoding fieldEncoding = reader.c();
				builder.a(tag, fieldEncoding, fieldEncoding
						.rawProtoAdapter().b(reader));
				break;
			}
		}
		reader.a(token);
		return builder.build();
	}
}
