/*
 * Serialises CGroupGetOfflineMsgReq with Wire: gid (tag 1) and start_id (tag 2) as uint64, and
 * limit (tag 3) as uint32, each optional. encodedSize and encode skip the same null fields and
 * both add the unknown bytes last, so a length prefix matches what is written. Decoding runs in a,
 * which pushes each known tag into a GroupGetOfflineMsgReqBuilder setter and the rest into its
 * unknown fields, then calls create.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;

import java.io.IOException;

final class GroupGetOfflineMsgReqAdapter extends ProtoAdapter<CGroupGetOfflineMsgReq> {
    static {
        // Never runs; only keeps a reference to Predicate.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    GroupGetOfflineMsgReqAdapter() {
        // Length-delimited: when nested, the message is framed by a length equal to encodedSize.
        super(FieldEncoding.LENGTH_DELIMITED, CGroupGetOfflineMsgReq.class);
    }

    @Override
    public int encodedSize(CGroupGetOfflineMsgReq value) {
        // Each null field adds 0, as the writer skips it. For example, with only limit set the sum
        // is UINT32.encodedSizeWithTag(3, limit) plus the unknown fields.
        return (value.gid != null ? UINT64.encodedSizeWithTag(1, value.gid) : 0) + (value.start_id != null ? UINT64.encodedSizeWithTag(2, value.start_id) : 0) + (value.limit != null ? UINT32.encodedSizeWithTag(3, value.limit) : 0) + value.unknownFields().size();
    }

    @Override
    public void encode(com.squareup.wire.ProtoWriter writer, CGroupGetOfflineMsgReq value) throws IOException {
        // Fields are written in ascending tag order, each only when non-null. For example, gid 1,
        // start_id null and limit 50 yield only a tag 1 and a tag 3 entry of 2 bytes each.
        if(value.gid != null) {
            (UINT64).encodeWithTag(writer, 1, value.gid);
        }

        if(value.start_id != null) {
            (UINT64).encodeWithTag(writer, 2, value.start_id);
        }

        if(value.limit != null) {
            (UINT32).encodeWithTag(writer, 3, value.limit);
        }

        writer.writeBytes(value.unknownFields());
    }

    @Override
    public CGroupGetOfflineMsgReq decode(com.squareup.wire.ProtoReader reader) throws IOException {
        return a(reader);
    }

    public CGroupGetOfflineMsgReq a(com.squareup.wire.ProtoReader reader) throws IOException {
        GroupGetOfflineMsgReqBuilder builder = new GroupGetOfflineMsgReqBuilder();
        long token = reader.beginMessage();

        while(true) {
            int tag;
            FieldEncoding fieldEncoding;
            do {
                // This is the only exit: at tag -1 the token from reader.beginMessage() is handed back, then
                // the builder creates the message.
                if((tag = reader.nextTag()) == -1) {
                    reader.endMessage(token);
                    return builder.create();
                }

                // A tag that appears twice is passed to its setter twice, so the last value wins.
                switch(tag) {
                    case 1:
                        builder.setGid((UINT64).decode(reader));
                        break;
                    case 2:
                        builder.setStartId((UINT64).decode(reader));
                        break;
                    case 3:
                        builder.setLimit((UINT32).decode(reader));
                        break;
                    default:
                        // Any other tag is read with the raw adapter of its wire type and kept, so
                        // encode writes it out again.
                        fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                }
            } while(true);
        }
    }
}
