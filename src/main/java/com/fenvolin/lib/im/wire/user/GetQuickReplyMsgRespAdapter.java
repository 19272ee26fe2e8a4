/*
 * Encodes and decodes CUserGetQuickReplyMsgResp, whose one known field is tag 1, a repeated
 * CQuickReplyMsgData. Each element is handled as a nested message through
 * CQuickReplyMsgData.ADAPTER. readFrom appends the elements to a GetQuickReplyMsgRespBuilder in
 * order and keeps other tags as unknown fields. writeTo emits those unknown fields after the list.
 */
package com.fenvolin.lib.im.wire.user;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;

import java.io.IOException;

final class GetQuickReplyMsgRespAdapter extends ProtoAdapter {
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    GetQuickReplyMsgRespAdapter() {
        super(FieldEncoding.LENGTH_DELIMITED, CUserGetQuickReplyMsgResp.class);
    }

    @Override
    public int encodedSize(final Object value) {
        return computeSize((CUserGetQuickReplyMsgResp) value);
    }

    @Override
    public void encode(final com.squareup.wire.ProtoWriter writer, final Object value) throws IOException {
        writeTo(writer, (CUserGetQuickReplyMsgResp) value);
    }

    @Override
    public Object decode(final com.squareup.wire.ProtoReader reader) throws IOException {
        return readFrom(reader);
    }
    
    public int computeSize(final CUserGetQuickReplyMsgResp value) {
        // Each list element costs its tag, a length prefix and the element's own encoded size. The
        // unknown fields' byte length is then added.
        return CQuickReplyMsgData.ADAPTER.asRepeated().encodedSizeWithTag(1, value.quick_reply_msgs) + value.unknownFields().size();
    }
    
    public void writeTo(final com.squareup.wire.ProtoWriter writer, final CUserGetQuickReplyMsgResp value) throws IOException {
        if (value.quick_reply_msgs != null) {
            CQuickReplyMsgData.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.quick_reply_msgs);
        }
        // Unknown fields go after the list so a decoded response re-encodes with the tags this
        // adapter skipped.
        writer.writeBytes(value.unknownFields());
    }
    
    public CUserGetQuickReplyMsgResp readFrom(final com.squareup.wire.ProtoReader reader) throws IOException {
        final GetQuickReplyMsgRespBuilder builder = new GetQuickReplyMsgRespBuilder();
        final long token = reader.beginMessage();
        int tag;
        while ((tag = reader.nextTag()) != -1) {
            switch (tag) {
                case 1: {
                    // Every tag 1 occurrence holds one full nested message, which is appended in
                    // arrival order.
                    builder.quickReplyMsgs.add(CQuickReplyMsgData.ADAPTER.decode(reader));
                    break;
                }
                default: {
                    // Any other tag is decoded raw by its wire encoding and kept on the builder.
                    final FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                    final Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                    builder.addUnknownField(tag, fieldEncoding, value);
                    break;
                }
            }
        }
        reader.endMessage(token);
        return builder.build();
    }
}
