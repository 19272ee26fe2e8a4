/*
 * Encodes and decodes CGroupGetListReq, which declares no fields of its own. Every tag read goes
 * into the unknown-field store, and writing emits that store unchanged. Whatever a peer sent is
 * therefore passed through byte for byte. An empty request round-trips as zero bytes.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

final class GroupGetListReqAdapter extends ProtoAdapter {
    static {
        // Never taken; only keeps a reference to Predicate.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }

    }

    @Override
    public int encodedSize(Object value) {
        return this.measure((CGroupGetListReq)value);
    }

    @Override
    public void encode(ProtoWriter writer, Object value) throws IOException {
        this.writeTo(writer, (CGroupGetListReq)value);
    }

    @Override
    public Object decode(ProtoReader reader) throws IOException {
        return this.readFrom(reader);
    }

    GroupGetListReqAdapter() {
        super(FieldEncoding.LENGTH_DELIMITED, CGroupGetListReq.class);
    }

    public int measure(CGroupGetListReq value) {
        // The size is only the stored unknown bytes, so a request with none measures 0.
        return value.unknownFields().size();
    }

    public void writeTo(ProtoWriter writer, CGroupGetListReq value) throws IOException {
        writer.writeBytes(value.unknownFields());
    }

    public CGroupGetListReq readFrom(ProtoReader reader) throws IOException {
        GroupGetListReqBuilder builder = new GroupGetListReqBuilder();
        long token = reader.beginMessage();

        while(true) {
            int tag = reader.nextTag();
            if(tag == -1) {
                // -1 means the body is exhausted, and closing the scope hands the reader back to
                // any enclosing message.
                reader.endMessage(token);
                return builder.buildResp();
            }

            // There are no known tags, so there is no switch. Each field's wire type is peeked and
            // its raw value kept under its original tag.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
        }
    }
}
