package com.fenvolin.lib.im.wire.user;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;

/**
 * Adapter for CUserGetQuickReplyMsgResp; its one known field, quick_reply_msgs, is a list under
 * tag 1.
 */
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
    public int a(final Object value) {
        return computeSize((CUserGetQuickReplyMsgResp) value);
    }

    @Override
    public void a(final com.squareup.wire.d writer, final Object value) throws EOFException, InterruptedIOException,
            ProtocolException {
        writeTo(writer, (CUserGetQuickReplyMsgResp) value);
    }

    @Override
    public Object b(final com.squareup.wire.c reader) {
        return readFrom(reader);
    }
    
    public int computeSize(final CUserGetQuickReplyMsgResp value) {
        // The CQuickReplyMsgData adapter sizes the list, and this total must match what writeTo
        // emits.
        return CQuickReplyMsgData.ADAPTER.a().a(1, value.quick_reply_msgs) + value.unknownFields().size();
    }
    
    public void writeTo(final com.squareup.wire.d writer, final CUserGetQuickReplyMsgResp value) throws EOFException,
            InterruptedIOException, ProtocolException {
        // A null list writes nothing, so no tag 1 appears.
        if (value.quick_reply_msgs != null) {
            CQuickReplyMsgData.ADAPTER.a().a(writer, 1, value.quick_reply_msgs);
        }
        writer.a(value.unknownFields());
    }
    
    public CUserGetQuickReplyMsgResp readFrom(final com.squareup.wire.c reader) {
        final GetQuickReplyMsgRespBuilder builder = new GetQuickReplyMsgRespBuilder();
        final long token = reader.a();
        int tag;
        while ((tag = reader.b()) != -1) {
            switch (tag) {
                case 1: {
                    // Each tag 1 is decoded as one CQuickReplyMsgData and appended in input order.
                    builder.quickReplyMsgs.add(CQuickReplyMsgData.ADAPTER.b(reader));
                    break;
                }
                default: {
                    final FieldEncoding fieldEncoding = reader.c();
                    final Object value = fieldEncoding.rawProtoAdapter().b(reader);
                    builder.a(tag, fieldEncoding, value);
                    break;
                }
            }
        }
        // The token from before the loop is passed back once the tag read is -1.
        reader.a(token);
        return builder.build();
    }
}
