/*
 * Converts fans-list response messages to and from protobuf bytes, delegating Wire's entry points
 * to encodedSizeOf, encodeTo and decodeFrom. Field 1 is a repeated CFansInfo message, and each
 * element is written as its own tagged, length-prefixed entry. Decoding appends each occurrence to
 * the builder's fansInfos list in arrival order. Unknown tags are preserved and re-emitted after
 * the list.
 */
package com.fenvolin.lib.im.wire.follow;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

final class FollowGetFansListRespAdapter extends ProtoAdapter<CFollowGetFansListResp> {

    static {
        // Never runs; only keeps a reference to Predicate.
        if (false) System.out.println(Predicate.class);
    }
    
    FollowGetFansListRespAdapter() {
        super(FieldEncoding.LENGTH_DELIMITED, CFollowGetFansListResp.class);
    }

    @Override
    public int encodedSize(CFollowGetFansListResp value) {
        return encodedSizeOf(value);
    }

    @Override
    public void encode(ProtoWriter writer, CFollowGetFansListResp value) throws IOException {
        encodeTo(writer, value);
    }

    @Override
    public CFollowGetFansListResp decode(ProtoReader reader) throws IOException {
        return decodeFrom(reader);
    }

    public int encodedSizeOf(CFollowGetFansListResp object) {
        // The repeated adapter sums the key, the length prefix and the body for each element, so
        // an empty list adds nothing.
        return CFansInfo.ADAPTER.asRepeated().encodedSizeWithTag(1, object.fans_infos) + object.unknownFields().size();
    }

    public void encodeTo(ProtoWriter writer, CFollowGetFansListResp object) throws IOException {
        if (object.fans_infos != null) CFansInfo.ADAPTER.asRepeated().encodeWithTag(writer, 1, object.fans_infos);
        writer.writeBytes(object.unknownFields());
    }

    public CFollowGetFansListResp decodeFrom(ProtoReader reader) throws IOException {
        FollowGetFansListRespBuilder builder = new FollowGetFansListRespBuilder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
            switch (tag) {
            // Each tag-1 occurrence decodes one CFansInfo, so a list of n entries arrives as n
            // separate fields.
            case 1: builder.fansInfos.add(CFansInfo.ADAPTER.decode(reader)); break;
            default: { FieldEncoding fieldEncoding = reader.peekFieldEncoding(); builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader)); break; }
            }
        }
        reader.endMessage(token);
        return builder.buildResp();
    }
}
