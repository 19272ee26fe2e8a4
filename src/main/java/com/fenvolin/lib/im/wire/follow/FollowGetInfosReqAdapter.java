/*
 * Converts batch user-info request messages to and from protobuf bytes, delegating Wire's entry
 * points to encodedSizeOf, encodeTo and decodeFrom. Field 1 is a repeated list of unsigned 64-bit
 * uids handled through UINT64.asRepeated(). Unknown tags read while decoding are kept and written
 * back after the list.
 */
package com.fenvolin.lib.im.wire.follow;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

final class FollowGetInfosReqAdapter extends ProtoAdapter<CFollowGetInfosReq> {

    static {
        // Never runs; only keeps a reference to Predicate.
        if (false) System.out.println(Predicate.class);
    }
    
    FollowGetInfosReqAdapter() {
        super(FieldEncoding.LENGTH_DELIMITED, CFollowGetInfosReq.class);
    }

    @Override
    public int encodedSize(CFollowGetInfosReq value) {
        return encodedSizeOf(value);
    }

    @Override
    public void encode(ProtoWriter writer, CFollowGetInfosReq value) throws IOException {
        encodeTo(writer, value);
    }

    @Override
    public CFollowGetInfosReq decode(ProtoReader reader) throws IOException {
        return decodeFrom(reader);
    }

    public int encodedSizeOf(CFollowGetInfosReq object) {
        // Each uid is sized with its own key, so uids 5 and 300 cost 2 and 3 bytes, 5 bytes in
        // total; an empty list costs nothing.
        return ProtoAdapter.UINT64.asRepeated().encodedSizeWithTag(1, object.uids)
                + object.unknownFields().size();
    }

    public void encodeTo(ProtoWriter writer, CFollowGetInfosReq object) throws IOException {
        if (object.uids != null) UINT64.asRepeated().encodeWithTag(writer, 1, object.uids);
        writer.writeBytes(object.unknownFields());
    }

    public CFollowGetInfosReq decodeFrom(ProtoReader reader) throws IOException {
        FollowGetInfosReqBuilder builder = new FollowGetInfosReqBuilder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
            switch (tag) {
            // Each tag-1 field appends one uid to the builder's list in arrival order.
            case 1: builder.uids.add(UINT64.decode(reader)); break;
            default: { FieldEncoding fieldEncoding = reader.peekFieldEncoding(); builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader)); break; }
            }
        }
        reader.endMessage(token);
        return builder.buildReq();
    }
}
