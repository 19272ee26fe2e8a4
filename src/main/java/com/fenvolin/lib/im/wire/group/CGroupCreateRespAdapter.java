/*
 * Converts CGroupCreateResp to and from protobuf bytes with six known fields: gid on tag 1 as an
 * unsigned 64-bit varint, name, notes and headimg on tags 2 to 4 as strings, join_type on tag 5 as
 * an unsigned 32-bit varint and share_url on tag 6 as a string. encodedSize and encode walk the
 * same fields. decode fills a CGroupCreateRespBuilder that buildResponse finishes, and keeps
 * unmatched tags as unknown fields.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

final class CGroupCreateRespAdapter extends ProtoAdapter<CGroupCreateResp> {
    static {
        // Never runs; only keeps a reference to Predicate.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    CGroupCreateRespAdapter() {
        super(FieldEncoding.LENGTH_DELIMITED, CGroupCreateResp.class);
    }

    @Override
    public int encodedSize(CGroupCreateResp value) {
        // A gid of 300 costs 1 tag byte plus 2 varint bytes = 3, and a 3-character ASCII name
        // costs 1+1+3 = 5; null fields add nothing. The sum must equal what encode writes, since
        // the length prefix of this length-delimited message is taken from it.
        return (value.gid != null ? ProtoAdapter.UINT64.encodedSizeWithTag(1, value.gid) : 0) + (value.name != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.name) : 0) + (value.notes != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.notes) : 0) + (value.headimg != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.headimg) : 0) + (value.join_type != null ? ProtoAdapter.UINT32.encodedSizeWithTag(5, value.join_type) : 0) + (value.share_url != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.share_url) : 0) + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, CGroupCreateResp value) throws IOException {
        // Fields go out in ascending tag order, and each null one is left off the wire.
        if (value.gid != null) {
            ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.gid);
        }
        if (value.name != null) {
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.name);
        }
        if (value.notes != null) {
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.notes);
        }
        if (value.headimg != null) {
            ProtoAdapter.STRING.encodeWithTag(writer, 4, value.headimg);
        }
        if (value.join_type != null) {
            ProtoAdapter.UINT32.encodeWithTag(writer, 5, value.join_type);
        }
        if (value.share_url != null) {
            ProtoAdapter.STRING.encodeWithTag(writer, 6, value.share_url);
        }
        // Unknown fields kept from decoding are written last.
        writer.writeBytes(value.unknownFields());
    }

    @Override
    public CGroupCreateResp decode(ProtoReader reader) throws IOException {
        CGroupCreateRespBuilder builder = new CGroupCreateRespBuilder();
        long token = reader.beginMessage();
        while (true) {
            int tag = reader.nextTag();
            if (tag != -1) {
                // A tag seen twice overwrites the earlier value through its setter.
                switch (tag) {
                    case 1:
                        builder.setGid(ProtoAdapter.UINT64.decode(reader));
                        break;
                    case 2:
                        builder.setName(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        builder.setNotes(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 4:
                        builder.setHeadimg(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 5:
                        builder.setJoinType(ProtoAdapter.UINT32.decode(reader));
                        break;
                    case 6:
                        builder.setShareUrl(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        // The peeked wire encoding tells the raw adapter how many bytes to
                        // consume, so the reader stays aligned for the next tag.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        break;
                }
            } else {
                // The beginMessage token must come back here for the reader to close this message.
                reader.endMessage(token);
                return builder.buildResponse();
            }
        }
    }
}
