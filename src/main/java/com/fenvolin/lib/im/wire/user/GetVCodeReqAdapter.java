package com.fenvolin.lib.im.wire.user;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;

/**
 * Adapter for CUserGetVCodeReq, which has no known fields.
 */
final class GetVCodeReqAdapter extends ProtoAdapter {
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    GetVCodeReqAdapter() {
        super(FieldEncoding.LENGTH_DELIMITED, CUserGetVCodeReq.class);
    }

    @Override
    public int a(final Object value) {
        return computeSize((CUserGetVCodeReq) value);
    }

    @Override
    public void a(final com.squareup.wire.d writer, final Object value) throws EOFException, InterruptedIOException,
            ProtocolException {
        writeTo(writer, (CUserGetVCodeReq) value);
    }

    @Override
    public Object b(final com.squareup.wire.c reader) {
        return readFrom(reader);
    }
    
    public int computeSize(final CUserGetVCodeReq value) {
        // The size is just the unknown fields, matching writeTo, which writes nothing else.
        return value.unknownFields().size();
    }
    
    public void writeTo(final com.squareup.wire.d writer, final CUserGetVCodeReq value) throws EOFException,
            InterruptedIOException, ProtocolException {
        writer.a(value.unknownFields());
    }
    
    public CUserGetVCodeReq readFrom(final com.squareup.wire.c reader) {
        final GetVCodeReqBuilder builder = new GetVCodeReqBuilder();
        final long token = reader.a();
        int tag;
        // Every tag takes the same path: read by its own encoding, then given to the builder with
        // its number. An empty input ends the loop at once.
        while ((tag = reader.b()) != -1) {
            final FieldEncoding fieldEncoding = reader.c();
            final Object value = fieldEncoding.rawProtoAdapter().b(reader);
            builder.a(tag, fieldEncoding, value);
        }
        reader.a(token);
        return builder.build();
    }
}
