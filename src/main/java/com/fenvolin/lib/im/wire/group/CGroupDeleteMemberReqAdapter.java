/*
 * Converts CGroupDeleteMemberReq to and from protobuf bytes with two unsigned 64-bit fields, gid
 * on tag 1 and del_uid on tag 2. encodedSize and encode handle the same non-null fields plus the
 * kept unknown bytes. decode fills a CGroupDeleteMemberReqBuilder that buildRequest finishes.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

final class CGroupDeleteMemberReqAdapter extends ProtoAdapter<CGroupDeleteMemberReq> {
    static {
        // Never runs; only keeps a reference to Predicate.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    CGroupDeleteMemberReqAdapter() {
        super(FieldEncoding.LENGTH_DELIMITED, CGroupDeleteMemberReq.class);
    }

    @Override
    public int encodedSize(CGroupDeleteMemberReq value) {
        // A gid of 300 and a del_uid of 5 give (1+2)+(1+1) = 5 bytes, and a null field adds 0. The
        // sum must equal what encode writes, as it forms this message's length prefix.
        return (value.gid != null ? ProtoAdapter.UINT64.encodedSizeWithTag(1, value.gid) : 0) + (value.del_uid != null ? ProtoAdapter.UINT64.encodedSizeWithTag(2, value.del_uid) : 0) + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, CGroupDeleteMemberReq value) throws IOException {
        if (value.gid != null) {
            ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.gid);
        }
        if (value.del_uid != null) {
            ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.del_uid);
        }
        // Unknown fields are written after the known ones.
        writer.writeBytes(value.unknownFields());
    }

    @Override
    public CGroupDeleteMemberReq decode(ProtoReader reader) throws IOException {
        CGroupDeleteMemberReqBuilder builder = new CGroupDeleteMemberReqBuilder();
        long token = reader.beginMessage();
        while (true) {
            int tag = reader.nextTag();
            if (tag != -1) {
                // A tag seen twice overwrites the earlier value; other tags fall to the default
                // case and are kept as unknown.
                switch (tag) {
                    case 1:
                        builder.setGid(ProtoAdapter.UINT64.decode(reader));
                        continue;
                    case 2:
                        builder.setDelUid(ProtoAdapter.UINT64.decode(reader));
                        continue;
                    default:
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        continue;
                }
            } else {
                // nextTag returned -1; the beginMessage token must be passed back to close this
                // message.
                reader.endMessage(token);
                return builder.buildRequest();
            }
        }
    }
}
