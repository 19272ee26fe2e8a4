package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;

/**
 * The message declares no fields, so its size and encoding come from unknownFields() alone.
 */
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
    public int a(CGroupGetOfflineMsgAckResp value) {
        return value.unknownFields().size();
    }

    @Override
    public void a(com.squareup.wire.d writer, CGroupGetOfflineMsgAckResp value) throws EOFException, InterruptedIOException, ProtocolException {
        writer.a(value.unknownFields());
    }

    @Override
    public CGroupGetOfflineMsgAckResp b(com.squareup.wire.c reader) {
        return a(reader);
    }

    public CGroupGetOfflineMsgAckResp a(com.squareup.wire.c reader) {
        GroupGetOfflineMsgAckRespBuilder builder = new GroupGetOfflineMsgAckRespBuilder();
        long token = reader.a();

        int tag;
        FieldEncoding fieldEncoding;
        // Every tag is read as unknown. Empty input stops at the first -1 and still builds a
        // message.
        while((tag = reader.b()) != -1) {
            fieldEncoding = reader.c();
            builder.a(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().b(reader));
        }

        // This must run after the loop and before create(), so it pairs with the reader.a() call
        // above.
        reader.a(token);
        return builder.create();
    }
}
