/*
 * Converts CGroupDeleteMemberNotify to and from protobuf bytes with three unsigned 64-bit fields:
 * gid on tag 1, del_uid on tag 2 and msgid on tag 3. encodedSize and encode cover the same
 * non-null fields plus the kept unknown bytes. decode fills a CGroupDeleteMemberNotifyBuilder that
 * buildNotify finishes.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

final class CGroupDeleteMemberNotifyAdapter extends ProtoAdapter<CGroupDeleteMemberNotify> {
    static {
        // Never runs; only keeps a reference to Predicate.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    CGroupDeleteMemberNotifyAdapter() {
        super(FieldEncoding.LENGTH_DELIMITED, CGroupDeleteMemberNotify.class);
    }

    @Override
    public int encodedSize(CGroupDeleteMemberNotify value) {
        // Each non-null id costs 1 tag byte plus its varint length: a gid of 300 takes 1+2 = 3
        // bytes, and a msgid of 5 takes 1+1 = 2. The total must match what encode writes, since it
        // becomes the length prefix of this length-delimited message.
        return (value.gid != null ? ProtoAdapter.UINT64.encodedSizeWithTag(1, value.gid) : 0) + (value.del_uid != null ? ProtoAdapter.UINT64.encodedSizeWithTag(2, value.del_uid) : 0) + (value.msgid != null ? ProtoAdapter.UINT64.encodedSizeWithTag(3, value.msgid) : 0) + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, CGroupDeleteMemberNotify value) throws IOException {
        // Null ids are skipped, which leaves them absent on the wire.
        if (value.gid != null) {
            ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.gid);
        }
        if (value.del_uid != null) {
            ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.del_uid);
        }
        if (value.msgid != null) {
            ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.msgid);
        }
        writer.writeBytes(value.unknownFields());
    }

    @Override
    public CGroupDeleteMemberNotify decode(ProtoReader reader) throws IOException {
        CGroupDeleteMemberNotifyBuilder builder = new CGroupDeleteMemberNotifyBuilder();
        long token = reader.beginMessage();
        while (true) {
            int tag = reader.nextTag();
            if (tag != -1) {
                // A repeated tag overwrites the earlier value, so the last one wins.
                switch (tag) {
                    case 1:
                        builder.setGid(ProtoAdapter.UINT64.decode(reader));
                        continue;
                    case 2:
                        builder.setDelUid(ProtoAdapter.UINT64.decode(reader));
                        continue;
                    case 3:
                        builder.setMsgid(ProtoAdapter.UINT64.decode(reader));
                        continue;
                    default:
                        // Unmatched tags are read raw by their wire encoding and kept for
                        // re-encoding.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        continue;
                }
            } else {
                // Reached when nextTag returns -1; the token from beginMessage closes this
                // message's bounds.
                reader.endMessage(token);
                return builder.buildNotify();
            }
        }
    }
}
