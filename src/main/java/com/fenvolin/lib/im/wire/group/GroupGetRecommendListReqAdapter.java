package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;

/**
 * The request has no declared fields, so the size and the bytes written come from unknownFields()
 * alone.
 */
final class GroupGetRecommendListReqAdapter extends ProtoAdapter<CGroupGetRecommendListReq> {
    static {
        // Never runs; only keeps a reference to Predicate.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    GroupGetRecommendListReqAdapter() {
        super(FieldEncoding.LENGTH_DELIMITED, CGroupGetRecommendListReq.class);
    }

    @Override
    public int a(CGroupGetRecommendListReq value) {
        return value.unknownFields().size();
    }

    @Override
    public void a(com.squareup.wire.d writer, CGroupGetRecommendListReq value) throws EOFException, InterruptedIOException, ProtocolException {
        writer.a(value.unknownFields());
    }

    @Override
    public CGroupGetRecommendListReq b(com.squareup.wire.c reader) {
        return a(reader);
    }

    public CGroupGetRecommendListReq a(com.squareup.wire.c reader) {
        GroupGetRecommendListReqBuilder builder = new GroupGetRecommendListReqBuilder();
        long token = reader.a();

        int tag;
        FieldEncoding fieldEncoding;
        // Every tag is read as unknown. Empty input stops at the first -1 and still yields a
        // message.
        while((tag = reader.b()) != -1) {
            fieldEncoding = reader.c();
            builder.a(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().b(reader));
        }

        // This must come after the loop and before create(), so it pairs with reader.a() above.
        reader.a(token);
        return builder.create();
    }
}
