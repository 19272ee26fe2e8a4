/*
 * Reads and writes CGroupAddMemberbgResp, which this adapter gives no known fields. Every decoded
 * field is kept as unknown data in a CGroupAddMemberbgRespBuilder, and encode and encodedSize
 * cover only those kept bytes.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

final class CGroupAddMemberbgRespAdapter extends ProtoAdapter<CGroupAddMemberbgResp> {
    static {
        // Never runs; only keeps a reference to Predicate.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    CGroupAddMemberbgRespAdapter() {
        super(FieldEncoding.LENGTH_DELIMITED, CGroupAddMemberbgResp.class);
    }

    @Override
    public int encodedSize(CGroupAddMemberbgResp value) {
        // Must match the bytes encode writes, since it becomes this length-delimited message's
        // length prefix.
        return value.unknownFields().size() + 0;
    }

    @Override
    public void encode(ProtoWriter writer, CGroupAddMemberbgResp value) throws IOException {
        writer.writeBytes(value.unknownFields());
    }

    @Override
    public CGroupAddMemberbgResp decode(ProtoReader reader) throws IOException {
        CGroupAddMemberbgRespBuilder builder = new CGroupAddMemberbgRespBuilder();
        long token = reader.beginMessage();
        while (true) {
            int tag = reader.nextTag();
            // A tag of -1 means the message has ended; anything else is read raw by its wire
            // encoding and kept.
            if (tag != -1) {
                FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
            } else {
                reader.endMessage(token);
                return builder.buildResponse();
            }
        }
    }
}
