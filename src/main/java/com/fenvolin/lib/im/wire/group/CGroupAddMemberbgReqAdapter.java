/*
 * Converts CGroupAddMemberbgReq to and from protobuf bytes with three known fields: gid on tag 1
 * and join_type on tag 3 as single unsigned varints, and add_uid on tag 2 as a repeated unsigned
 * 64-bit list. encodedSize and encode walk the same fields in the same order. decode fills a
 * CGroupAddMemberbgReqBuilder and finishes through buildRequest. Tags other than 1 to 3 are kept
 * as unknown fields and written back out on encode.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

final class CGroupAddMemberbgReqAdapter extends ProtoAdapter<CGroupAddMemberbgReq> {
    static {
        // Never runs; only keeps a reference to Predicate.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    CGroupAddMemberbgReqAdapter() {
        super(FieldEncoding.LENGTH_DELIMITED, CGroupAddMemberbgReq.class);
    }

    @Override
    public int encodedSize(CGroupAddMemberbgReq value) {
        // Null scalars add 0 bytes, and the repeated adapter gives each element its own tag, so
        // add_uid [5, 300] costs (1+1)+(1+2) = 5 bytes and an empty list costs 0. The total must
        // equal what encode writes, since the length prefix of this length-delimited message comes
        // from it.
        return (value.gid != null ? ProtoAdapter.UINT64.encodedSizeWithTag(1, value.gid) : 0) + ProtoAdapter.UINT64.asRepeated().encodedSizeWithTag(2, value.add_uid) + (value.join_type != null ? ProtoAdapter.UINT32.encodedSizeWithTag(3, value.join_type) : 0) + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, CGroupAddMemberbgReq value) throws IOException {
        if (value.gid != null) {
            ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.gid);
        }
        if (value.add_uid != null) {
            ProtoAdapter.UINT64.asRepeated().encodeWithTag(writer, 2, value.add_uid);
        }
        if (value.join_type != null) {
            ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.join_type);
        }
        // Unknown fields go after the known ones, in the order they were read.
        writer.writeBytes(value.unknownFields());
    }

    @Override
    public CGroupAddMemberbgReq decode(ProtoReader reader) throws IOException {
        CGroupAddMemberbgReqBuilder builder = new CGroupAddMemberbgReqBuilder();
        long token = reader.beginMessage();
        while (true) {
            int tag = reader.nextTag();
            if (tag != -1) {
                // Each case reads exactly one value; a second gid or join_type tag overwrites the
                // earlier value, so the last one wins.
                switch (tag) {
                    case 1:
                        builder.setGid(ProtoAdapter.UINT64.decode(reader));
                        continue;
                    case 2:
                        // Appends rather than replaces, so every tag-2 entry is kept in arrival
                        // order, duplicates included.
                        builder.add_uid.add(ProtoAdapter.UINT64.decode(reader));
                        continue;
                    case 3:
                        builder.setJoinType(ProtoAdapter.UINT32.decode(reader));
                        continue;
                    default:
                        // The wire encoding of the current tag decides how many bytes the raw
                        // adapter consumes, which keeps the reader aligned for the next tag.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        continue;
                }
            } else {
                // The token from beginMessage must be handed back here so the reader can close
                // this message's bounds.
                reader.endMessage(token);
                return builder.buildRequest();
            }
        }
    }
}
