/*
 * Converts fans-list request messages to and from protobuf bytes through Wire's ProtoAdapter
 * contract, with the overridden entry points delegating to encodedSizeOf, encodeTo and decodeFrom.
 * Field 1 holds limit and field 2 holds page, both as unsigned 32-bit varints, and each is written
 * only when non-null. Unrecognised tags are kept as unknown fields and written back after the
 * known ones, so a round trip keeps them.
 */
package com.fenvolin.lib.im.wire.follow;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

final class FollowGetFansListReqAdapter extends ProtoAdapter<CFollowGetFansListReq> {

    static {
        // Never runs; only keeps a reference to Predicate.
        if (false) System.out.println(Predicate.class);
    }
    
    FollowGetFansListReqAdapter() {
        super(FieldEncoding.LENGTH_DELIMITED, CFollowGetFansListReq.class);
    }

    @Override
    public int encodedSize(CFollowGetFansListReq value) {
        return encodedSizeOf(value);
    }

    @Override
    public void encode(ProtoWriter writer, CFollowGetFansListReq value) throws IOException {
        encodeTo(writer, value);
    }

    @Override
    public CFollowGetFansListReq decode(ProtoReader reader) throws IOException {
        return decodeFrom(reader);
    }

    public int encodedSizeOf(CFollowGetFansListReq object) {
        // Must match encodeTo field for field, with the same null checks, because Wire uses this
        // size for length prefixes. For example, limit 20 costs 2 bytes (one key byte and one
        // varint byte), while page 300 costs 3.
        return (object.limit != null ? ProtoAdapter.UINT32.encodedSizeWithTag(1, object.limit) : 0)
                + (object.page != null ? ProtoAdapter.UINT32.encodedSizeWithTag(2, object.page) : 0)
                + object.unknownFields().size();
    }

    public void encodeTo(ProtoWriter writer, CFollowGetFansListReq object) throws IOException {
        if (object.limit != null) UINT32.encodeWithTag(writer, 1, object.limit);
        if (object.page != null) UINT32.encodeWithTag(writer, 2, object.page);
        writer.writeBytes(object.unknownFields());
    }

    public CFollowGetFansListReq decodeFrom(ProtoReader reader) throws IOException {
        GetFansListReqBuilder builder = new GetFansListReqBuilder();
        long token = reader.beginMessage();
        // nextTag returns -1 at the end of this message, and a repeated tag lets the later value
        // win.
        for (int tag; (tag = reader.nextTag()) != -1;) {
            switch (tag) {
            case 1: builder.setLimit(UINT32.decode(reader)); break;
            case 2: builder.setPage(UINT32.decode(reader)); break;
            default: { FieldEncoding fieldEncoding = reader.peekFieldEncoding(); builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader)); break; }
            }
        }
        reader.endMessage(token);
        return builder.buildGetFansListReq();
    }
}
