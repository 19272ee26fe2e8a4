/*
 * Encodes and decodes CGroupGetNearbyGroupsResp. Tag 1 is a repeated list of CGroupInfoDetail
 * messages and tag 2 is an optional uint32 count. The overrides forward to measure, writeTo and
 * readFrom. Unknown tags read by readFrom are kept and written back last.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

final class GroupGetNearbyGroupsRespAdapter extends ProtoAdapter {
    static {
        // Never taken; only keeps a reference to Predicate.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }

    }

    @Override
    public int encodedSize(Object value) {
        return this.measure((CGroupGetNearbyGroupsResp)value);
    }

    @Override
    public void encode(ProtoWriter writer, Object value) throws IOException {
        this.writeTo(writer, (CGroupGetNearbyGroupsResp)value);
    }

    @Override
    public Object decode(ProtoReader reader) throws IOException {
        return this.readFrom(reader);
    }

    GroupGetNearbyGroupsRespAdapter() {
        super(FieldEncoding.LENGTH_DELIMITED, CGroupGetNearbyGroupsResp.class);
    }

    public int measure(CGroupGetNearbyGroupsResp value) {
        // Two 30-byte details and a nearby_count of 5 give 2 × (1 + 1 + 30) + (1 + 1) = 66 bytes,
        // plus the unknown bytes.
        return (CGroupInfoDetail.ADAPTER.asRepeated().encodedSizeWithTag(1, value.group_infos) + (value.nearby_count != null? UINT32.encodedSizeWithTag(2, value.nearby_count):0) + value.unknownFields().size());
    }

    public void writeTo(ProtoWriter writer, CGroupGetNearbyGroupsResp value) throws IOException {
        // The list goes first, then the count, then the unknown bytes. A null or empty list writes
        // nothing for tag 1.
        if(value.group_infos != null) {
            CGroupInfoDetail.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.group_infos);
        }

        if(value.nearby_count != null) {
            UINT32.encodeWithTag(writer, 2, value.nearby_count);
        }

        writer.writeBytes(value.unknownFields());
    }

    public CGroupGetNearbyGroupsResp readFrom(ProtoReader reader) throws IOException {
        GroupGetNearbyGroupsRespBuilder builder = new GroupGetNearbyGroupsRespBuilder();
        long token = reader.beginMessage();

        while(true) {
            int tag = reader.nextTag();
            if(tag == -1) {
                // -1 ends the body, and endMessage closes the scope from beginMessage.
                reader.endMessage(token);
                return builder.buildResp();
            }

            FieldEncoding fieldEncoding;
            switch(tag) {
                case 1:
                    // Each tag-1 occurrence decodes one nested detail and appends it in order.
                    builder.group_infos.add(CGroupInfoDetail.ADAPTER.decode(reader));
                    break;
                case 2:
                    // If tag 2 repeats, the last count wins.
                    builder.setNearbyCount(UINT32.decode(reader));
                    break;
                default:
                    // Other tags keep their wire type and raw value.
                    fieldEncoding = reader.peekFieldEncoding();
                    builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
            }
        }
    }
}
