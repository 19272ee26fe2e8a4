/*
 * Wire adapter for CGroupGetRecommendChildReq, which has five optional fields: list_id (tag 1,
 * uint64), latitude and longitude (tags 2 and 3, double), and limit and page (tags 4 and 5,
 * uint32). encodedSize and encode skip nulls in the same tag order and add the unknown bytes last,
 * keeping any length prefix consistent with the output. Decoding goes through a, which routes each
 * known tag to a GroupGetRecommendChildReqBuilder setter, stores other tags as unknown fields and
 * creates the message when the body ends.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;

import java.io.IOException;

final class GroupGetRecommendChildReqAdapter extends ProtoAdapter<CGroupGetRecommendChildReq> {
    static {
        // Never runs; only keeps a reference to Predicate.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    GroupGetRecommendChildReqAdapter() {
        super(FieldEncoding.LENGTH_DELIMITED, CGroupGetRecommendChildReq.class);
    }

    @Override
    public int encodedSize(CGroupGetRecommendChildReq value) {
        // Null fields add 0, just as the writer skips them. For example, with only list_id and
        // page set the sum is UINT64.encodedSizeWithTag(1, list_id) + UINT32.encodedSizeWithTag(5, page) plus the unknown fields.
        return (value.list_id != null ? UINT64.encodedSizeWithTag(1, value.list_id) : 0) + (value.latitude != null ? DOUBLE.encodedSizeWithTag(2, value.latitude) : 0) + (value.longitude != null ? DOUBLE.encodedSizeWithTag(3, value.longitude) : 0) + (value.limit != null ? UINT32.encodedSizeWithTag(4, value.limit) : 0) + (value.page != null ? UINT32.encodedSizeWithTag(5, value.page) : 0) + value.unknownFields().size();
    }

    @Override
    public void encode(com.squareup.wire.ProtoWriter writer, CGroupGetRecommendChildReq value) throws IOException {
        if(value.list_id != null) {
            (UINT64).encodeWithTag(writer, 1, value.list_id);
        }

        // A double is a fixed 8 bytes after its one-byte key, so a set latitude adds 9 bytes
        // whatever its value, and both coordinates together add 18.
        if(value.latitude != null) {
            (DOUBLE).encodeWithTag(writer, 2, value.latitude);
        }

        if(value.longitude != null) {
            (DOUBLE).encodeWithTag(writer, 3, value.longitude);
        }

        // limit and page are varints: page 3 costs 2 bytes with its key, and page 200 costs 3
        // because 200 exceeds 127.
        if(value.limit != null) {
            (UINT32).encodeWithTag(writer, 4, value.limit);
        }

        if(value.page != null) {
            (UINT32).encodeWithTag(writer, 5, value.page);
        }

        // Unknown fields go last, matching their term in encodedSize.
        writer.writeBytes(value.unknownFields());
    }

    @Override
    public CGroupGetRecommendChildReq decode(com.squareup.wire.ProtoReader reader) throws IOException {
        return a(reader);
    }

    public CGroupGetRecommendChildReq a(com.squareup.wire.ProtoReader reader) throws IOException {
        GroupGetRecommendChildReqBuilder builder = new GroupGetRecommendChildReqBuilder();
        long token = reader.beginMessage();

        while(true) {
            int tag;
            FieldEncoding fieldEncoding;
            do {
                // -1 ends the body and is the only exit. The token from reader.beginMessage() is returned
                // before building.
                if((tag = reader.nextTag()) == -1) {
                    reader.endMessage(token);
                    return builder.create();
                }

                // A repeated tag calls its setter again, so the last value read wins.
                switch(tag) {
                    case 1:
                        builder.setListId((UINT64).decode(reader));
                        break;
                    case 2:
                        builder.setLatitude((DOUBLE).decode(reader));
                        break;
                    case 3:
                        builder.setLongitude((DOUBLE).decode(reader));
                        break;
                    case 4:
                        builder.setLimit((UINT32).decode(reader));
                        break;
                    case 5:
                        builder.setPage((UINT32).decode(reader));
                        break;
                    default:
                        // Unknown tags are read raw by their wire type and kept for encode to
                        // write back.
                        fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                }
            } while(true);
        }
    }
}
