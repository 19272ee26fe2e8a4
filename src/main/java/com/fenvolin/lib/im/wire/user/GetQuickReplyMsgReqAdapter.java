package com.fenvolin.lib.im.wire.user;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;

/**
 * Adapter for CUserGetQuickReplyMsgReq, a message with no known fields.
 */
final class GetQuickReplyMsgReqAdapter extends ProtoAdapter {
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    GetQuickReplyMsgReqAdapter() {
        super(FieldEncoding.LENGTH_DELIMITED, CUserGetQuickReplyMsgReq.class);
    }

    @Override
    public int a(final Object value) {
        return computeSize((CUserGetQuickReplyMsgReq) value);
    }

    @Override
    public void a(final com.squareup.wire.d writer, final Object value) throws EOFException, InterruptedIOException,
            ProtocolException {
        writeTo(writer, (CUserGetQuickReplyMsgReq) value);
    }

    @Override
    public Object b(final com.squareup.wire.c reader) {
        return readFrom(reader);
    }
    
    public int computeSize(final CUserGetQuickReplyMsgReq value) {
        // The size is only the unknown fields, which is all writeTo emits.
        return value.unknownFields().size();
    }
    
    public void writeTo(final com.squareup.wire.d writer, final CUserGetQuickReplyMsgReq value) throws EOFException,
            InterruptedIOException, ProtocolException {
        writer.a(value.unknownFields());
    }
    
    public CUserGetQuickReplyMsgReq readFrom(final com.squareup.wire.c reader) {
        final GetQuickReplyMsgReqBuilder builder = new GetQuickReplyMsgReqBuilder();
        final long token = reader.a();
        int tag;
        // With no known tags there is no switch. Each field is read by its own encoding and handed
        // to the builder, and an empty input gives a message with nothing in it.
        while ((tag = reader.b()) != -1) {
            final FieldEncoding fieldEncoding = reader.c();
            final Object value = fieldEncoding.rawProtoAdapter().b(reader);
            builder.a(tag, fieldEncoding, value);
        }
        reader.a(token);
        return builder.build();
    }
}
