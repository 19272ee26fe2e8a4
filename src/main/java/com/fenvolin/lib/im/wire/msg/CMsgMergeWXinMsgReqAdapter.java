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
 * Adapter for CMsgMergeWXinMsgReq. from_uid is field 1 and to_uid is field 2, and size, write and
 * read must keep that mapping.
 */
final class CMsgMergeWXinMsgReqAdapter extends ProtoAdapter {
	// Never runs; only keeps a reference to Predicate.
	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	CMsgMergeWXinMsgReqAdapter() {
		super(FieldEncoding.LENGTH_DELIMITED, CMsgMergeWXinMsgReq.class);
	}

	@Override
	public int a(Object request) {
		return sizeOfRequest((CMsgMergeWXinMsgReq) request);
	}

	/**
	 * Each null id adds nothing. The size must agree with what writeRequest emits.
	 */
	public int sizeOfRequest(CMsgMergeWXinMsgReq req) {
		return (req.from_uid != null ? ProtoAdapter.j.a(1,
				req.from_uid) : 0)
				+ (req.to_uid != null ? ProtoAdapter.j.a(2,
						req.to_uid) : 0) + req.unknownFields().size();
	}

	@Override
	public void a(ProtoWriter writer,
			Object request) throws EOFException, InterruptedIOException, ProtocolException {
		writeRequest(writer, (CMsgMergeWXinMsgReq) request);
	}

	public void writeRequest(ProtoWriter writer,
			CMsgMergeWXinMsgReq req) throws EOFException, InterruptedIOException, ProtocolException {
		if (req.from_uid != null) {
			ProtoAdapter.j.a(writer, 1, req.from_uid);
		}
		if (req.to_uid != null) {
			ProtoAdapter.j.a(writer, 2, req.to_uid);
		}
		// Retained unknown fields are passed on after both ids.
		writer.a(req.unknownFields());
	}

	@Override
	public Object b(ProtoReader reader) {
		return readRequest(reader);
	}

	public CMsgMergeWXinMsgReq readRequest(ProtoReader reader) {
		CMsgMergeWXinMsgReqBuilder builder = new CMsgMergeWXinMsgReqBuilder();
		// The token must be handed back through reader.a(token) after the loop.
		long token = reader.a();
		while (true) {
			int tag = reader.b();
			if (tag == -1) {
				break;
			}
			switch (tag) {
			// A repeated field number calls its setter again, so the last value read wins.
			case 1:
				builder.setFromUid(ProtoAdapter.j
						.b(reader));
				break;
			case 2:
				builder.setToUid(ProtoAdapter.j.b(reader));
				break;
			// Other tags are read through their raw adapter and given to builder.a, which keeps
			// the reader in step.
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
