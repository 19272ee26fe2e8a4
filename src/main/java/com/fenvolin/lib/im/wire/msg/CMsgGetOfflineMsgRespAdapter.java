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
 * Adapter for CMsgGetOfflineMsgResp. Field 1 (msgs) may occur many times, while fields 2 to 4 hold
 * single values.
 */
final class CMsgGetOfflineMsgRespAdapter extends ProtoAdapter {
	// Never runs; only keeps a reference to Predicate.
	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	CMsgGetOfflineMsgRespAdapter() {
		super(FieldEncoding.LENGTH_DELIMITED, CMsgGetOfflineMsgResp.class);
	}

	@Override
	public int a(Object response) {
		return sizeOfResponse((CMsgGetOfflineMsgResp) response);
	}

	/**
	 * The size covers all msgs entries, each non-null single field and the retained unknown
	 * fields, and must agree byte for byte with writeResponse.
	 */
	public int sizeOfResponse(CMsgGetOfflineMsgResp resp) {
		return q.a().a(1, resp.msgs)
				+ (resp.msg_type != null ? ProtoAdapter.e.a(2, resp.msg_type)
						: 0)
				+ (resp.last_msgid != null ? ProtoAdapter.j.a(3,
						resp.last_msgid) : 0)
				+ (resp.last_time != null ? ProtoAdapter.j.a(4, resp.last_time)
						: 0) + resp.unknownFields().size();
	}

	@Override
	public void a(ProtoWriter writer,
			Object response) throws EOFException, InterruptedIOException, ProtocolException {
		writeResponse(writer, (CMsgGetOfflineMsgResp) response);
	}

	public void writeResponse(ProtoWriter writer,
			CMsgGetOfflineMsgResp resp) throws EOFException, InterruptedIOException, ProtocolException {
		if (resp.msgs != null) {
			q.a().a(writer, 1, resp.msgs);
		}
		if (resp.msg_type != null) {
			ProtoAdapter.e.a(writer, 2, resp.msg_type);
		}
		if (resp.last_msgid != null) {
			ProtoAdapter.j
					.a(writer, 3, resp.last_msgid);
		}
		if (resp.last_time != null) {
			ProtoAdapter.j.a(writer, 4, resp.last_time);
		}
		// Unknown fields kept from decoding are passed on last, so re-encoding keeps them.
		writer.a(resp.unknownFields());
	}

	@Override
	public Object b(ProtoReader reader) {
		return readResponse(reader);
	}

	public CMsgGetOfflineMsgResp readResponse(
			ProtoReader reader) {
		CMsgGetOfflineMsgRespBuilder builder = new CMsgGetOfflineMsgRespBuilder();
		// The token from reader.a() must go back to reader.a(token) after the loop.
		long token = reader.a();
		while (true) {
			int tag = reader.b();
			if (tag == -1) {
				break;
			}
			switch (tag) {
			case 1:
				// Each field-1 occurrence appends one entry, so msgs keeps the order seen on the
				// wire. Tags 2 to 4 overwrite on repeat.
				builder.msgs.add(q.b(reader));
				break;
			case 2:
				builder.setMsgType(ProtoAdapter.e
						.b(reader));
				break;
			case 3:
				builder.setLastMsgid(ProtoAdapter.j
						.b(reader));
				break;
			case 4:
				builder.setLastTime(ProtoAdapter.j
						.b(reader));
				break;
			// Any other tag is read through its raw adapter and handed to builder.a rather than
			// skipped unread.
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
