/*
 * Encodes and decodes CGroupGetNearbyGroupsReq. The message has two optional doubles under tags 1
 * and 2 and two optional uint32 values under tags 3 and 4. The overrides forward to measure,
 * writeTo and readFrom. Any field left null is skipped in both sizing and writing, which keeps the
 * two consistent. Unknown tags are preserved across a round trip.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

final class GroupGetNearbyGroupsReqAdapter extends ProtoAdapter {
    static {
        // Never taken; only keeps a reference to Predicate.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }

    }

    @Override
    public int encodedSize(Object value) {
        return this.measure((CGroupGetNearbyGroupsReq)value);
    }

    @Override
    public void encode(ProtoWriter writer, Object value) throws IOException {
        this.writeTo(writer, (CGroupGetNearbyGroupsReq)value);
    }

    @Override
    public Object decode(ProtoReader reader) throws IOException {
        return this.readFrom(reader);
    }

    GroupGetNearbyGroupsReqAdapter() {
        super(FieldEncoding.LENGTH_DELIMITED, CGroupGetNearbyGroupsReq.class);
    }

    public int measure(CGroupGetNearbyGroupsReq value) {
        // Doubles are fixed 64-bit, so each costs 1 + 8 = 9 bytes whatever its value. With limit
        // 20 and page 0, the total is 9 + 9 + 2 + 2 = 22 bytes. A negative Integer is treated as
        // unsigned by UINT32 and takes 5 varint bytes.
        return ((value.latitude != null?DOUBLE.encodedSizeWithTag(1, value.latitude):0) + (value.longitude != null? DOUBLE.encodedSizeWithTag(2, value.longitude):0) + (value.limit != null?UINT32.encodedSizeWithTag(3, value.limit):0) + (value.page != null?UINT32.encodedSizeWithTag(4, value.page):0) + value.unknownFields().size());
    }

    public void writeTo(ProtoWriter writer, CGroupGetNearbyGroupsReq value) throws IOException {
        // Fields are written in tag order. A value of 0 or 0.0 is still written, because only null
        // is skipped.
        if(value.latitude != null) {
            DOUBLE.encodeWithTag(writer, 1, value.latitude);
        }

        if(value.longitude != null) {
            DOUBLE.encodeWithTag(writer, 2, value.longitude);
        }

        if(value.limit != null) {
            UINT32.encodeWithTag(writer, 3, value.limit);
        }

        if(value.page != null) {
            UINT32.encodeWithTag(writer, 4, value.page);
        }

        // Unknown bytes come after the four known fields, exactly as read.
        writer.writeBytes(value.unknownFields());
    }

    public CGroupGetNearbyGroupsReq readFrom(ProtoReader reader) throws IOException {
        GroupGetNearbyGroupsReqBuilder builder = new GroupGetNearbyGroupsReqBuilder();
        long token = reader.beginMessage();

        while(true) {
            int tag = reader.nextTag();
            // -1 ends the body, and endMessage returns the reader to the enclosing scope.
            if(tag == -1) {
                reader.endMessage(token);
                return builder.buildResp();
            }

            FieldEncoding fieldEncoding;
            switch(tag) {
                case 1:
                    // Each setter overwrites, so a repeated tag keeps its last value.
                    builder.setLatitude(DOUBLE.decode(reader));
                    break;
                case 2:
                    builder.setLongitude(DOUBLE.decode(reader));
                    break;
                case 3:
                    builder.setLimit(UINT32.decode(reader));
                    break;
                case 4:
                    builder.setPage(UINT32.decode(reader));
                    break;
                default:
                    // Unrecognized tags are read with the raw adapter for their wire type and
                    // stored for re-encoding.
                    fieldEncoding = reader.peekFieldEncoding();
                    builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
            }
        }
    }
}
