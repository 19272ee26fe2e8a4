/*
 * Reads and writes the add-member response, a message for which this adapter knows no fields.
 * Decode stores every field it meets as unknown data in the builder, and encode and encodedSize
 * deal only with those kept bytes, so the fields pass through a decode and re-encode.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

final class CGroupAddMemberRespAdapter extends ProtoAdapter<CGroupAddMemberResp> {
    static {
        // Never runs; only keeps a reference to Predicate.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    CGroupAddMemberRespAdapter() {
        super(FieldEncoding.LENGTH_DELIMITED, CGroupAddMemberResp.class);
    }

    @Override
    public int encodedSize(CGroupAddMemberResp value) {
        // Must equal the byte count encode writes, because the length prefix of this
        // length-delimited message comes from it; an empty response gives 0.
        return value.unknownFields().size() + 0;
    }

    @Override
    public void encode(ProtoWriter writer, CGroupAddMemberResp value) throws IOException {
        writer.writeBytes(value.unknownFields());
    }

    @Override
    public CGroupAddMemberResp decode(ProtoReader reader) throws IOException {
        GroupAddMemberRespBuilder builder = new GroupAddMemberRespBuilder();
        long token = reader.beginMessage();
        while (true) {
            int tag = reader.nextTag();
            // nextTag gives -1 once the message ends; any other tag is read raw by its wire
            // encoding and kept.
            if (tag != -1) {
                FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
            } else {
                reader.endMessage(token);
                return builder.build();
            }
        }
    }
}
