/*
 * Encodes and decodes CGroupGetMembersReq, which carries one optional uint64 under tag 1 plus any
 * unknown fields. measure and writeTo both skip a null gid, so their byte counts agree. readFrom
 * fills a GroupGetMembersReqBuilder until the body ends.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

final class GroupGetMembersReqAdapter extends ProtoAdapter {
    static {
        // Never taken; only keeps a reference to Predicate.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }

    }

    @Override
    public int encodedSize(Object value) {
        return this.measure((CGroupGetMembersReq)value);
    }

    @Override
    public void encode(ProtoWriter writer, Object value) throws IOException {
        this.writeTo(writer, (CGroupGetMembersReq)value);
    }

    @Override
    public Object decode(ProtoReader reader) throws IOException {
        return this.readFrom(reader);
    }

    GroupGetMembersReqAdapter() {
        super(FieldEncoding.LENGTH_DELIMITED, CGroupGetMembersReq.class);
    }

    public int measure(CGroupGetMembersReq value) {
        // A gid of 1000 costs 1 tag byte + 2 varint bytes = 3. A null gid costs 0, leaving only
        // the unknown bytes.
        return ((value.gid != null?UINT64.encodedSizeWithTag(1, value.gid):0) + value.unknownFields().size());
    }

    public void writeTo(ProtoWriter writer, CGroupGetMembersReq value) throws IOException {
        // A null gid is omitted entirely rather than written as zero.
        if(value.gid != null) {
            UINT64.encodeWithTag(writer, 1, value.gid);
        }

        // Unknown bytes follow the known field unchanged.
        writer.writeBytes(value.unknownFields());
    }

    public CGroupGetMembersReq readFrom(ProtoReader reader) throws IOException {
        GroupGetMembersReqBuilder builder = new GroupGetMembersReqBuilder();
        long token = reader.beginMessage();

        while(true) {
            int tag = reader.nextTag();
            if(tag == -1) {
                // -1 marks the end of the body, and endMessage restores the enclosing scope.
                reader.endMessage(token);
                return builder.buildResp();
            }

            FieldEncoding fieldEncoding;
            switch(tag) {
                case 1:
                    // If tag 1 repeats, the setter keeps only the last value.
                    builder.setGid(UINT64.decode(reader));
                    break;
                default:
                    // Unrecognized tags are preserved with their wire type for re-encoding.
                    fieldEncoding = reader.peekFieldEncoding();
                    builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
            }
        }
    }
}
