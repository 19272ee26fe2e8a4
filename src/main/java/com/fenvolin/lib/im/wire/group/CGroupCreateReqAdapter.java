/*
 * Converts CGroupCreateReq to and from protobuf bytes with nine known fields: name, notes and
 * headimg as strings on tags 1 to 3, latitude and longitude as doubles on tags 4 and 5, and
 * join_type, owner_uid, maxmember and official as unsigned varints on tags 6 to 9. encodedSize
 * predicts the byte count, and encode writes the present fields in ascending tag order, then the
 * unknown bytes. decode fills a CGroupCreateReqBuilder that buildRequest turns into the message.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

final class CGroupCreateReqAdapter extends ProtoAdapter<CGroupCreateReq> {
    static {
        // Never runs; only keeps a reference to Predicate.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    CGroupCreateReqAdapter() {
        super(FieldEncoding.LENGTH_DELIMITED, CGroupCreateReq.class);
    }

    @Override
    public int encodedSize(CGroupCreateReq value) {
        // Each present field costs its tag plus its value: a 3-character ASCII name is 1+1+3 = 5
        // bytes, a latitude is 1+8 = 9, and join_type 3 is 1+1 = 2; null fields cost nothing.
        // Adding notes before name leaves the sum unchanged, but the sum must equal what encode
        // writes, since the length prefix of this length-delimited message comes from it.
        return (value.notes != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.notes) : 0) + (value.name != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.name) : 0) + (value.headimg != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.headimg) : 0) + (value.latitude != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(4, value.latitude) : 0) + (value.longitude != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(5, value.longitude) : 0) + (value.join_type != null ? ProtoAdapter.UINT32.encodedSizeWithTag(6, value.join_type) : 0) + (value.owner_uid != null ? ProtoAdapter.UINT64.encodedSizeWithTag(7, value.owner_uid) : 0) + (value.maxmember != null ? ProtoAdapter.UINT32.encodedSizeWithTag(8, value.maxmember) : 0) + (value.official != null ? ProtoAdapter.UINT32.encodedSizeWithTag(9, value.official) : 0) + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, CGroupCreateReq value) throws IOException {
        // Nulls are skipped, so an unset field is absent on the wire rather than written as a
        // default.
        if (value.name != null) {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.name);
        }
        if (value.notes != null) {
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.notes);
        }
        if (value.headimg != null) {
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.headimg);
        }
        if (value.latitude != null) {
            ProtoAdapter.DOUBLE.encodeWithTag(writer, 4, value.latitude);
        }
        if (value.longitude != null) {
            ProtoAdapter.DOUBLE.encodeWithTag(writer, 5, value.longitude);
        }
        if (value.join_type != null) {
            ProtoAdapter.UINT32.encodeWithTag(writer, 6, value.join_type);
        }
        if (value.owner_uid != null) {
            ProtoAdapter.UINT64.encodeWithTag(writer, 7, value.owner_uid);
        }
        if (value.maxmember != null) {
            ProtoAdapter.UINT32.encodeWithTag(writer, 8, value.maxmember);
        }
        if (value.official != null) {
            ProtoAdapter.UINT32.encodeWithTag(writer, 9, value.official);
        }
        // Unknown fields follow every known field.
        writer.writeBytes(value.unknownFields());
    }

    @Override
    public CGroupCreateReq decode(ProtoReader reader) throws IOException {
        CGroupCreateReqBuilder builder = new CGroupCreateReqBuilder();
        long token = reader.beginMessage();
        while (true) {
            int tag = reader.nextTag();
            if (tag != -1) {
                // A scalar tag that appears twice is decoded twice, and its setter keeps the last
                // value.
                switch (tag) {
                    case 1:
                        builder.setName(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.setNotes(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        builder.setHeadimg(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 4:
                        builder.setLatitude(ProtoAdapter.DOUBLE.decode(reader));
                        break;
                    case 5:
                        builder.setLongitude(ProtoAdapter.DOUBLE.decode(reader));
                        break;
                    case 6:
                        builder.setJoinType(ProtoAdapter.UINT32.decode(reader));
                        break;
                    case 7:
                        builder.setOwnerUid(ProtoAdapter.UINT64.decode(reader));
                        break;
                    case 8:
                        builder.setMaxmember(ProtoAdapter.UINT32.decode(reader));
                        break;
                    case 9:
                        builder.setOfficial(ProtoAdapter.UINT32.decode(reader));
                        break;
                    default:
                        // Unmatched tags are read raw by their wire encoding and kept, so they
                        // come back out on re-encode.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        break;
                }
            } else {
                // Reached when nextTag returns -1; endMessage must receive the token from
                // beginMessage to close this message.
                reader.endMessage(token);
                return builder.buildRequest();
            }
        }
    }
}
