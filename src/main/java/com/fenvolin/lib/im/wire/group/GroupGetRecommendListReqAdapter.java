/*
 * Wire adapter for CGroupGetRecommendListReq, which declares no fields. encodedSize and encode
 * cover only the retained unknown bytes, and decoding in a stores every tag as an unknown field
 * before GroupGetRecommendListReqBuilder creates the message.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;

import java.io.IOException;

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
    public int encodedSize(CGroupGetRecommendListReq value) {
        return value.unknownFields().size();
    }

    @Override
    public void encode(com.squareup.wire.ProtoWriter writer, CGroupGetRecommendListReq value) throws IOException {
        // With no unknown fields nothing is written, so an empty request is zero bytes long,
        // matching encodedSize returning 0.
        writer.writeBytes(value.unknownFields());
    }

    @Override
    public CGroupGetRecommendListReq decode(com.squareup.wire.ProtoReader reader) throws IOException {
        return a(reader);
    }

    public CGroupGetRecommendListReq a(com.squareup.wire.ProtoReader reader) throws IOException {
        GroupGetRecommendListReqBuilder builder = new GroupGetRecommendListReqBuilder();
        long token = reader.beginMessage();

        int tag;
        FieldEncoding fieldEncoding;
        // No tag is recognised here, so each is read raw by its wire type and stored. An empty
        // body exits at once and gives a message with no unknown fields.
        while((tag = reader.nextTag()) != -1) {
            fieldEncoding = reader.peekFieldEncoding();
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
        }

        // This must come after the loop and before create(), so it pairs with reader.beginMessage() above.
        reader.endMessage(token);
        return builder.create();
    }
}
