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
 * Adapter for CMsgGetOfflineMsgReq using field numbers 1 to 4. Size, write and read must use the
 * same number for each field, or encoded requests stop decoding into the same fields.
 */
final class CMsgGetOfflineMsgReqAdapter extends ProtoAdapter {
	// Never runs; only keeps a reference to Predicate.
	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	CMsgGetOfflineMsgReqAdapter() {
		super(FieldEncoding.LENGTH_DELIMITED, CMsgGetOfflineMsgReq.class);
	}

	@Override
	public int a(Object request) {
		return sizeOfRequest((CMsgGetOfflineMsgReq) request);
	}

	/**
	 * Adds up each non-null field plus the retained unknown fields. This must skip exactly the
	 * fields that writeRequest skips, or the computed size and the bytes written will disagree.
	 */
	public int sizeOfRequest(CMsgGetOfflineMsgReq req) {
		return (req.msg_type != null ? ProtoAdapter.e.a(1, req.msg_type)
				: 0)
				+ (req.limit != null ? ProtoAdapter.e.a(2, req.limit) : 0)
				+ (req.start_msgid != null ? ProtoAdapter.j.a(3,
						req.start_msgid) : 0)
				+ (req.start_time != null ? ProtoAdapter.j.a(4, req.start_time)
						: 0) + req.unknownFields().size();
	}

	@Override
	public void a(ProtoWriter writer,
			Object request) throws EOFException, InterruptedIOException, ProtocolException {
		writeRequest(writer, (CMsgGetOfflineMsgReq) request);
	}

	public void writeRequest(ProtoWriter writer, CMsgGetOfflineMsgReq req)
			throws EOFException, InterruptedIOException, ProtocolException {
		if (req.msg_type != null) {
			ProtoAdapter.e.a(writer, 1, req.msg_type);
		}
		if (req.limit != null) {
			ProtoAdapter.e.a(writer, 2, req.limit);
		}
		if (req.start_msgid != null) {
			ProtoAdapter.j
					.a(writer, 3, req.start_msgid);
		}
		if (req.start_time != null) {
			ProtoAdapter.j.a(writer, 4, req.start_time);
		}
		// Unknown fields kept from decoding go to the writer after the known fields, so a decode
		// and re-encode keeps them.
		writer.a(req.unknownFields());
	}

	@Override
	public Object b(ProtoReader reader) {
		return readRequest(reader);
	}

	public CMsgGetOfflineMsgReq readRequest(ProtoReader reader) {
		CMsgGetOfflineMsgReqBuilder builder = new CMsgGetOfflineMsgReqBuilder();
		// The token taken here is handed back once the loop ends, so the two calls must stay
		// paired around the loop.
		long token = reader.a();
		while (true) {
			int tag = reader.b();
			if (tag == -1) {
				break;
			}
			switch (tag) {
			// A tag that repeats calls its setter again, so the last value read wins.
			case 1:
				builder.setMsgType(ProtoAdapter.e
						.b(reader));
				break;
			case 2:
				builder.setLimit(ProtoAdapter.e.b(reader));
				break;
			case 3:
				builder.setStartMsgid(ProtoAdapter.j
						.b(reader));
				break;
			case 4:
				builder.setStartTime(ProtoAdapter.j
						.b(reader));
				break;
			// Any other tag is still read through its encoding's raw adapter, which moves the
			// reader past it, and the value goes to builder.a.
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
