/*
 * Converts CUserGetQuickReplyMsgReq to and from wire bytes. The adapter recognises no tags, so
 * every field read is kept as an unknown field on a GetQuickReplyMsgReqBuilder. writeTo emits
 * those same bytes back out unchanged.
 */
package com.fenvolin.lib.im.wire.user;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;

import java.io.IOException;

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
    public int encodedSize(final Object value) {
        return computeSize((CUserGetQuickReplyMsgReq) value);
    }

    @Override
    public void encode(final com.squareup.wire.ProtoWriter writer, final Object value) throws IOException {
        writeTo(writer, (CUserGetQuickReplyMsgReq) value);
    }

    @Override
    public Object decode(final com.squareup.wire.ProtoReader reader) throws IOException {
        return readFrom(reader);
    }
    
    public int computeSize(final CUserGetQuickReplyMsgReq value) {
        // Encoded size is only the length of the kept unknown fields, so a request with none takes
        // zero bytes.
        return value.unknownFields().size();
    }
    
    public void writeTo(final com.squareup.wire.ProtoWriter writer, final CUserGetQuickReplyMsgReq value) throws IOException {
        writer.writeBytes(value.unknownFields());
    }
    
    public CUserGetQuickReplyMsgReq readFrom(final com.squareup.wire.ProtoReader reader) throws IOException {
        final GetQuickReplyMsgReqBuilder builder = new GetQuickReplyMsgReqBuilder();
        final long token = reader.beginMessage();
        int tag;
        while ((tag = reader.nextTag()) != -1) {
            // There is no tag switch: each field, whatever its number, is decoded raw by its wire
            // encoding and stored.
            final FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            final Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
        }
        // Closes the message with the token that beginMessage returned, and only then builds the
        // result.
        reader.endMessage(token);
        return builder.build();
    }
}
