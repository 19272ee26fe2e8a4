/*
 * Converts CUserDelQuickReplyMsgResp to and from wire bytes. The adapter knows no tags, so sizing,
 * writing and reading all deal only with unknown fields. readFrom collects every field it meets
 * into a DelQuickReplyMsgRespBuilder, and writeTo emits those same bytes again, so the content
 * round-trips without being read.
 */
package com.fenvolin.lib.im.wire.user;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;

import java.io.IOException;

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
    public int encodedSize(final Object value) {
        return computeSize((CUserDelQuickReplyMsgResp) value);
    }

    @Override
    public void encode(final com.squareup.wire.ProtoWriter writer, final Object value) throws IOException {
        writeTo(writer, (CUserDelQuickReplyMsgResp) value);
    }

    @Override
    public Object decode(final com.squareup.wire.ProtoReader reader) throws IOException {
        return readFrom(reader);
    }
    
    public int computeSize(final CUserDelQuickReplyMsgResp value) {
        // Size is just the byte length of the kept unknown fields, so a response with none encodes
        // to zero bytes.
        return value.unknownFields().size();
    }
    
    public void writeTo(final com.squareup.wire.ProtoWriter writer, final CUserDelQuickReplyMsgResp value) throws IOException {
        writer.writeBytes(value.unknownFields());
    }
    
    public CUserDelQuickReplyMsgResp readFrom(final com.squareup.wire.ProtoReader reader) throws IOException {
        final DelQuickReplyMsgRespBuilder builder = new DelQuickReplyMsgRespBuilder();
        final long token = reader.beginMessage();
        int tag;
        while ((tag = reader.nextTag()) != -1) {
            // With no known tags there is no switch: every field, whatever its tag, is decoded raw
            // and stored as unknown.
            final FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            final Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
        }
        // The token from beginMessage must be handed back here before the builder is built.
        reader.endMessage(token);
        return builder.build();
    }
}
