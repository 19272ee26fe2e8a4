/*
 * Reads and writes CGroupGetRecommendChildResp in Wire format. Its one declared field is
 * group_infos, a repeated CGroupInfoDetail under tag 1, handled element by element by
 * CGroupInfoDetail.ADAPTER. Decoding in a appends each tag-1 entry to a
 * GroupGetRecommendChildRespBuilder list, keeps other tags as unknown fields and calls create at
 * the end of the body.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;

import java.io.IOException;

final class GroupGetRecommendChildRespAdapter extends ProtoAdapter<CGroupGetRecommendChildResp> {
    static {
        // Never runs; only keeps a reference to Predicate.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    GroupGetRecommendChildRespAdapter() {
        super(FieldEncoding.LENGTH_DELIMITED, CGroupGetRecommendChildResp.class);
    }

    @Override
    public int encodedSize(CGroupGetRecommendChildResp value) {
        // This uses the same CGroupInfoDetail.ADAPTER.asRepeated() call as the writer, so the size covers
        // exactly the entries written under tag 1.
        return (CGroupInfoDetail.ADAPTER).asRepeated().encodedSizeWithTag(1, value.group_infos) + value.unknownFields().size();
    }

    @Override
    public void encode(com.squareup.wire.ProtoWriter writer, CGroupGetRecommendChildResp value) throws IOException {
        // Each element is written as its own tag-1 record, so an empty list adds nothing and two
        // elements add two records.
        if(value.group_infos != null) {
            (CGroupInfoDetail.ADAPTER).asRepeated().encodeWithTag(writer, 1, value.group_infos);
        }

        writer.writeBytes(value.unknownFields());
    }

    @Override
    public CGroupGetRecommendChildResp decode(com.squareup.wire.ProtoReader reader) throws IOException {
        return a(reader);
    }

    public CGroupGetRecommendChildResp a(com.squareup.wire.ProtoReader reader) throws IOException {
        GroupGetRecommendChildRespBuilder builder = new GroupGetRecommendChildRespBuilder();
        long token = reader.beginMessage();

        while(true) {
            int tag;
            FieldEncoding fieldEncoding;
            do {
                if((tag = reader.nextTag()) == -1) {
                    reader.endMessage(token);
                    return builder.create();
                }

                switch(tag) {
                    case 1:
                        // One CGroupInfoDetail is decoded per tag-1 record and appended, so wire
                        // order becomes list order. The list is there because the builder's
                        // constructor creates it.
                        builder.groupInfos.add((CGroupInfoDetail.ADAPTER).decode(reader));
                        break;
                    default:
                        // Other tags are read raw by their wire type and retained.
                        fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                }
            } while(true);
        }
    }
}
