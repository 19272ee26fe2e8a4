package com.fenvolin.lib.im.wire.user;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;

/**
 * Adapter for CUserDelQuickReplyMsgReq; its only known field is the id list under tag 1.
 */
final class DelQuickReplyMsgReqAdapter extends ProtoAdapter {
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    DelQuickReplyMsgReqAdapter() {
        super(FieldEncoding.LENGTH_DELIMITED, CUserDelQuickReplyMsgReq.class);
    }

    @Override
    public int a(final Object value) {
        return computeSize((CUserDelQuickReplyMsgReq) value);
    }

    @Override
    public void a(final com.squareup.wire.d writer, final Object value) throws EOFException, InterruptedIOException,
            ProtocolException {
        writeTo(writer, (CUserDelQuickReplyMsgReq) value);
    }

    @Override
    public Object b(final com.squareup.wire.c reader) {
        return readFrom(reader);
    }
    
    public int computeSize(final CUserDelQuickReplyMsgReq value) {
        // Must match the bytes writeTo produces, including the unknown fields written at the end.
        return ProtoAdapter.e.a().a(1, value.id) + value.unknownFields().size();
    }
    
    public void writeTo(final com.squareup.wire.d writer, final CUserDelQuickReplyMsgReq value) throws EOFException,
            InterruptedIOException, ProtocolException {
        // A null list writes nothing, so no tag 1 appears on the wire.
        if (value.id != null) {
            ProtoAdapter.e.a().a(writer, 1, value.id);
        }
        writer.a(value.unknownFields());
    }
    
    public CUserDelQuickReplyMsgReq readFrom(final com.squareup.wire.c reader) {
        final DelQuickReplyMsgReqBuilder builder = new DelQuickReplyMsgReqBuilder();
        final long token = reader.a();
        int tag;
        while ((tag = reader.b()) != -1) {
            switch (tag) {
                case 1: {
                    // Every tag 1 appends one id, in the order read.
                    builder.ids.add(ProtoAdapter.e.b(reader));
                    break;
                }
                // Other tags are read through their own encoding before the next tag, then handed
                // to the builder with their number.
                default: {
                    final FieldEncoding fieldEncoding = reader.c();
                    final Object value = fieldEncoding.rawProtoAdapter().b(reader);
                    builder.a(tag, fieldEncoding, value);
                    break;
                }
            }
        }
        reader.a(token);
        return builder.build();
    }
}
