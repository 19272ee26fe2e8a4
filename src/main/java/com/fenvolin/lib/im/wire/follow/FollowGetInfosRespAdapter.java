/*
 * Converts batch user-info response messages to and from protobuf bytes, delegating Wire's entry
 * points to encodedSizeOf, encodeTo and decodeFrom. Field 1 is a repeated nested CContactInfo
 * message, and each element is written as its own tagged, length-prefixed entry through
 * CContactInfo.ADAPTER.asRepeated(). Unknown tags read during decoding are kept and written after
 * the list.
 */
package com.fenvolin.lib.im.wire.follow;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

final class FollowGetInfosRespAdapter extends ProtoAdapter<CFollowGetInfosResp> {

    static {
        // Never runs; only keeps a reference to Predicate.
        if (false) System.out.println(Predicate.class);
    }
    
    FollowGetInfosRespAdapter() {
        super(FieldEncoding.LENGTH_DELIMITED, CFollowGetInfosResp.class);
    }

    @Override
    public int encodedSize(CFollowGetInfosResp value) {
        return encodedSizeOf(value);
    }

    @Override
    public void encode(ProtoWriter writer, CFollowGetInfosResp value) throws IOException {
        encodeTo(writer, value);
    }

    @Override
    public CFollowGetInfosResp decode(ProtoReader reader) throws IOException {
        return decodeFrom(reader);
    }

    public int encodedSizeOf(CFollowGetInfosResp object) {
        // Sums the key, the length varint and the body for every element, so two entries of 10
        // bytes each cost 24, and an empty list costs nothing.
        return CContactInfo.ADAPTER.asRepeated().encodedSizeWithTag(1, object.follow_infos) + object.unknownFields().size();
    }

    public void encodeTo(ProtoWriter writer, CFollowGetInfosResp object) throws IOException {
        if (object.follow_infos != null) CContactInfo.ADAPTER.asRepeated().encodeWithTag(writer, 1, object.follow_infos);
        writer.writeBytes(object.unknownFields());
    }

    public CFollowGetInfosResp decodeFrom(ProtoReader reader) throws IOException {
        FollowGetInfosRespBuilder builder = new FollowGetInfosRespBuilder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
            switch (tag) {
            // Every tag-1 occurrence decodes one CContactInfo and appends it, preserving input
            // order.
            case 1: builder.followInfos.add(CContactInfo.ADAPTER.decode(reader)); break;
            default: { FieldEncoding fieldEncoding = reader.peekFieldEncoding(); builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader)); break; }
            }
        }
        reader.endMessage(token);
        return builder.buildResp();
    }
}
