/*
 * Converts CUserDelQuickReplyMsgReq to and from protobuf wire bytes, with one repeated uint32
 * field under tag 1 plus any fields the adapter does not recognise. The three ProtoAdapter
 * overrides cast their argument and pass it to computeSize, writeTo or readFrom. Reading fills a
 * DelQuickReplyMsgReqBuilder and then builds the message. Unrecognised fields read in are kept and
 * written back out on the next encode.
 */
package com.fenvolin.lib.im.wire.user;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;

import java.io.IOException;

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
    public int encodedSize(final Object value) {
        return computeSize((CUserDelQuickReplyMsgReq) value);
    }

    @Override
    public void encode(final com.squareup.wire.ProtoWriter writer, final Object value) throws IOException {
        writeTo(writer, (CUserDelQuickReplyMsgReq) value);
    }

    @Override
    public Object decode(final com.squareup.wire.ProtoReader reader) throws IOException {
        return readFrom(reader);
    }
    
    public int computeSize(final CUserDelQuickReplyMsgReq value) {
        // Each id is sized as its own tag-plus-varint entry, and the byte length of the kept
        // unknown fields is added on top. For example, ids [5, 300] give (1+1) + (1+2) = 5 bytes.
        return ProtoAdapter.UINT32.asRepeated().encodedSizeWithTag(1, value.id) + value.unknownFields().size();
    }
    
    public void writeTo(final com.squareup.wire.ProtoWriter writer, final CUserDelQuickReplyMsgReq value) throws IOException {
        if (value.id != null) {
            ProtoAdapter.UINT32.asRepeated().encodeWithTag(writer, 1, value.id);
        }
        // Unknown fields are written last, after the known tag, so re-encoding a decoded message
        // carries over the fields this adapter skipped.
        writer.writeBytes(value.unknownFields());
    }
    
    public CUserDelQuickReplyMsgReq readFrom(final com.squareup.wire.ProtoReader reader) throws IOException {
        final DelQuickReplyMsgReqBuilder builder = new DelQuickReplyMsgReqBuilder();
        final long token = reader.beginMessage();
        int tag;
        // The loop ends when nextTag returns -1 at the end of this message. Until then, each
        // occurrence of tag 1 appends one id, so repeated entries build up in arrival order.
        while ((tag = reader.nextTag()) != -1) {
            switch (tag) {
                case 1: {
                    builder.ids.add(ProtoAdapter.UINT32.decode(reader));
                    break;
                }
                default: {
                    // Any other tag is decoded with the raw adapter for its wire encoding and
                    // stored on the builder rather than dropped.
                    final FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                    final Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                    builder.addUnknownField(tag, fieldEncoding, value);
                    break;
                }
            }
        }
        // Closes the message with the token that beginMessage returned, and only then builds the
        // result.
        reader.endMessage(token);
        return builder.build();
    }
}
