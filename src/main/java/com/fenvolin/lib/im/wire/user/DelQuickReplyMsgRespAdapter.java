package com.fenvolin.lib.im.wire.user;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;

/**
 * Adapter for CUserDelQuickReplyMsgResp, a message with no known fields.
 */
final class DelQuickReplyMsgRespAdapter extends ProtoAdapter {
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    DelQuickReplyMsgRespAdapter() {
        super(FieldEncoding.LENGTH_DELIMITED, CUserDelQuickReplyMsgResp.class);
    }

    @Override
    public int a(final Object value) {
        return computeSize((CUserDelQuickReplyMsgResp) value);
    }

    @Override
    public void a(final com.squareup.wire.d writer, final Object value) throws EOFException, InterruptedIOException,
            ProtocolException {
        writeTo(writer, (CUserDelQuickReplyMsgResp) value);
    }

    @Override
    public Object b(final com.squareup.wire.c reader) {
        return readFrom(reader);
    }
    
    public int computeSize(final CUserDelQuickReplyMsgResp value) {
        // With no known fields, the size is only that of the unknown fields, which is all writeTo
        // emits.
        return value.unknownFields().size();
    }
    
    public void writeTo(final com.squareup.wire.d writer, final CUserDelQuickReplyMsgResp value) throws EOFException,
            InterruptedIOException, ProtocolException {
        writer.a(value.unknownFields());
    }
    
    public CUserDelQuickReplyMsgResp readFrom(final com.squareup.wire.c reader) {
        final DelQuickReplyMsgRespBuilder builder = new DelQuickReplyMsgRespBuilder();
        final long token = reader.a();
        int tag;
        // There is no switch: every tag, whatever its number, is read by its own encoding and
        // handed to the builder with that number.
        while ((tag = reader.b()) != -1) {
            final FieldEncoding fieldEncoding = reader.c();
            final Object value = fieldEncoding.rawProtoAdapter().b(reader);
            builder.a(tag, fieldEncoding, value);
        }
        reader.a(token);
        return builder.build();
    }
}
