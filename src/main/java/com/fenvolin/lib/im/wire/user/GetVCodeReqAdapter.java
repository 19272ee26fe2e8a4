/*
 * Converts CUserGetVCodeReq to and from wire bytes without interpreting any tag. Every field read
 * is stored as an unknown field on a GetVCodeReqBuilder, and writeTo writes those bytes back
 * unchanged.
 */
package com.fenvolin.lib.im.wire.user;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;

import java.io.IOException;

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
    public int encodedSize(final Object value) {
        return computeSize((CUserGetVCodeReq) value);
    }

    @Override
    public void encode(final com.squareup.wire.ProtoWriter writer, final Object value) throws IOException {
        writeTo(writer, (CUserGetVCodeReq) value);
    }

    @Override
    public Object decode(final com.squareup.wire.ProtoReader reader) throws IOException {
        return readFrom(reader);
    }
    
    public int computeSize(final CUserGetVCodeReq value) {
        // Size equals the byte length of the kept unknown fields, so an empty request encodes to
        // nothing.
        return value.unknownFields().size();
    }
    
    public void writeTo(final com.squareup.wire.ProtoWriter writer, final CUserGetVCodeReq value) throws IOException {
        writer.writeBytes(value.unknownFields());
    }
    
    public CUserGetVCodeReq readFrom(final com.squareup.wire.ProtoReader reader) throws IOException {
        final GetVCodeReqBuilder builder = new GetVCodeReqBuilder();
        final long token = reader.beginMessage();
        int tag;
        while ((tag = reader.nextTag()) != -1) {
            // With no known tags there is no switch: each field is decoded raw by its wire
            // encoding and kept.
            final FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            final Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
        }
        reader.endMessage(token);
        return builder.build();
    }
}
