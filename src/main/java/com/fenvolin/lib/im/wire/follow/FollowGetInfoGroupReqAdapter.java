/*
 * Converts group-info request messages to and from protobuf bytes, with Wire's overridden entry
 * points delegating to encodedSizeOf, encodeTo and decodeFrom. Field 1 carries uid and field 2
 * carries gid, both as unsigned 64-bit varints, and each is written only when non-null. Unknown
 * tags read during decoding are written back after them.
 */
package com.fenvolin.lib.im.wire.follow;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

final class FollowGetInfoGroupReqAdapter extends ProtoAdapter<CFollowGetInfoGroupReq> {

    static {
        // Never runs; only keeps a reference to Predicate.
        if (false) System.out.println(Predicate.class);
    }
    
    FollowGetInfoGroupReqAdapter() {
        super(FieldEncoding.LENGTH_DELIMITED, CFollowGetInfoGroupReq.class);
    }

    @Override
    public int encodedSize(CFollowGetInfoGroupReq value) {
        return encodedSizeOf(value);
    }

    @Override
    public void encode(ProtoWriter writer, CFollowGetInfoGroupReq value) throws IOException {
        encodeTo(writer, value);
    }

    @Override
    public CFollowGetInfoGroupReq decode(ProtoReader reader) throws IOException {
        return decodeFrom(reader);
    }

    public int encodedSizeOf(CFollowGetInfoGroupReq object) {
        // Kept in step with encodeTo so that length prefixes come out right. A uid of 1 costs 2
        // bytes, while a negative Long, read as unsigned, needs the full 10-byte varint plus its
        // key, 11 bytes in all.
        return (object.uid != null ? ProtoAdapter.UINT64.encodedSizeWithTag(1, object.uid) : 0)
                + (object.gid != null ? ProtoAdapter.UINT64.encodedSizeWithTag(2, object.gid) : 0)
                + object.unknownFields().size();
    }

    public void encodeTo(ProtoWriter writer, CFollowGetInfoGroupReq object) throws IOException {
        if (object.uid != null) UINT64.encodeWithTag(writer, 1, object.uid);
        if (object.gid != null) UINT64.encodeWithTag(writer, 2, object.gid);
        writer.writeBytes(object.unknownFields());
    }

    public CFollowGetInfoGroupReq decodeFrom(ProtoReader reader) throws IOException {
        FollowGetInfoGroupReqBuilder builder = new FollowGetInfoGroupReqBuilder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
            switch (tag) {
            // A repeated tag overwrites the earlier value, so the last uid or gid in the input
            // wins.
            case 1: builder.setUid(UINT64.decode(reader)); break;
            case 2: builder.setGid(UINT64.decode(reader)); break;
            default: { FieldEncoding fieldEncoding = reader.peekFieldEncoding(); builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader)); break; }
            }
        }
        reader.endMessage(token);
        return builder.buildReq();
    }
}
