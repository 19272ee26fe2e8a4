/*
 * Wire adapter for CGroupGetOfflineMsgAckResp, a message with no declared fields. Its size and
 * output are only the retained unknown bytes, and decode stores every tag it meets as an unknown
 * field before a GroupGetOfflineMsgAckRespBuilder creates the message.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;

import java.io.IOException;

final class GroupGetOfflineMsgAckRespAdapter extends ProtoAdapter<CGroupGetOfflineMsgAckResp> {
    static {
        // Never runs; only keeps a reference to Predicate.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    GroupGetOfflineMsgAckRespAdapter() {
        super(FieldEncoding.LENGTH_DELIMITED, CGroupGetOfflineMsgAckResp.class);
    }

    @Override
    public int encodedSize(CGroupGetOfflineMsgAckResp value) {
        // An instance with no unknown fields encodes to zero bytes.
        return value.unknownFields().size();
    }

    @Override
    public void encode(com.squareup.wire.ProtoWriter writer, CGroupGetOfflineMsgAckResp value) throws IOException {
        writer.writeBytes(value.unknownFields());
    }

    @Override
    public CGroupGetOfflineMsgAckResp decode(com.squareup.wire.ProtoReader reader) throws IOException {
        return a(reader);
    }

    public CGroupGetOfflineMsgAckResp a(com.squareup.wire.ProtoReader reader) throws IOException {
        GroupGetOfflineMsgAckRespBuilder builder = new GroupGetOfflineMsgAckRespBuilder();
        long token = reader.beginMessage();

        int tag;
        FieldEncoding fieldEncoding;
        // Every tag in the body is unknown here, so each is read by the raw adapter of its own
        // wire type. An empty body skips the loop and yields a message with no unknown fields.
        while((tag = reader.nextTag()) != -1) {
            fieldEncoding = reader.peekFieldEncoding();
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
        }

        // This must run after the loop and before create(), so it pairs with the reader.beginMessage() call
        // above.
        reader.endMessage(token);
        return builder.create();
    }
}
