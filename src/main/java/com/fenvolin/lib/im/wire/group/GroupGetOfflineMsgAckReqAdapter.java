/*
 * Encodes and decodes CGroupGetOfflineMsgAckReq with Wire: two optional uint64 fields, gid under
 * tag 1 and ack_id under tag 2, plus retained unknown fields. The size method and the writer skip
 * the same null fields in the same order. Decoding goes through a, which feeds each recognised tag
 * to a GroupGetOfflineMsgAckReqBuilder and keeps the rest as unknown fields before buildResp.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;

import java.io.IOException;

final class GroupGetOfflineMsgAckReqAdapter extends ProtoAdapter<CGroupGetOfflineMsgAckReq> {
    static {
        // Never runs; only keeps a reference to Predicate.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    GroupGetOfflineMsgAckReqAdapter() {
        super(FieldEncoding.LENGTH_DELIMITED, CGroupGetOfflineMsgAckReq.class);
    }

    @Override
    public int encodedSize(CGroupGetOfflineMsgAckReq value) {
        // For example, gid 5 with ack_id null gives 1 key byte plus 1 varint byte, so 2 bytes,
        // plus the unknown bytes.
        return (value.gid != null ? UINT64.encodedSizeWithTag(1, value.gid) : 0) + (value.ack_id != null ? UINT64.encodedSizeWithTag(2, value.ack_id) : 0) + value.unknownFields().size();
    }

    @Override
    public void encode(com.squareup.wire.ProtoWriter writer, CGroupGetOfflineMsgAckReq value) throws IOException {
        if(value.gid != null) {
            (UINT64).encodeWithTag(writer, 1, value.gid);
        }

        if(value.ack_id != null) {
            (UINT64).encodeWithTag(writer, 2, value.ack_id);
        }

        // Written last, after the known fields, matching the unknownFields term in encodedSize.
        writer.writeBytes(value.unknownFields());
    }

    @Override
    public CGroupGetOfflineMsgAckReq decode(com.squareup.wire.ProtoReader reader) throws IOException {
        return a(reader);
    }

    public CGroupGetOfflineMsgAckReq a(com.squareup.wire.ProtoReader reader) throws IOException {
        GroupGetOfflineMsgAckReqBuilder builder = new GroupGetOfflineMsgAckReqBuilder();
        long token = reader.beginMessage();

        while(true) {
            int tag;
            FieldEncoding fieldEncoding;
            do {
                // The reader returning -1 is the only exit from both loops. The token from
                // reader.beginMessage() goes back to reader.endMessage(token) before the message is built.
                if((tag = reader.nextTag()) == -1) {
                    reader.endMessage(token);
                    return builder.buildResp();
                }

                // The tag 1 value, which encode takes from gid, is handed to setUid, and the tag 2
                // value goes to setSeq. A tag seen twice keeps its last value.
                switch(tag) {
                    case 1:
                        builder.setUid((UINT64).decode(reader));
                        break;
                    case 2:
                        builder.setSeq((UINT64).decode(reader));
                        break;
                    default:
                        // Unrecognised tags are decoded as raw values of their wire type and
                        // stored, so encode can write them back unchanged.
                        fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                }
            } while(true);
        }
    }
}
