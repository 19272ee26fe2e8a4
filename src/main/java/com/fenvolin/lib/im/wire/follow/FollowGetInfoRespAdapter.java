/*
 * Converts single-user info response messages to and from protobuf bytes, delegating Wire's entry
 * points to encodedSizeOf, encodeTo and decodeFrom. Its one known field, tag 1, is a nested
 * CFollowInfo message that is encoded and decoded through CFollowInfo.ADAPTER and written only
 * when non-null. Unknown tags are kept and written back after it.
 */
package com.fenvolin.lib.im.wire.follow;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

final class FollowGetInfoRespAdapter extends ProtoAdapter<CFollowGetInfoResp> {

    static {
        // Never runs; only keeps a reference to Predicate.
        if (false) System.out.println(Predicate.class);
    }
    
    FollowGetInfoRespAdapter() {
        super(FieldEncoding.LENGTH_DELIMITED, CFollowGetInfoResp.class);
    }

    @Override
    public int encodedSize(CFollowGetInfoResp value) {
        return encodedSizeOf(value);
    }

    @Override
    public void encode(ProtoWriter writer, CFollowGetInfoResp value) throws IOException {
        encodeTo(writer, value);
    }

    @Override
    public CFollowGetInfoResp decode(ProtoReader reader) throws IOException {
        return decodeFrom(reader);
    }

    public int encodedSizeOf(CFollowGetInfoResp object) {
        // The nested message costs its key byte, a length varint and its body, so a CFollowInfo of
        // 10 bytes adds 12.
        return (object.follow_info != null ? CFollowInfo.ADAPTER.encodedSizeWithTag(1, object.follow_info) : 0)
                + object.unknownFields().size();
    }

    public void encodeTo(ProtoWriter writer, CFollowGetInfoResp object) throws IOException {
        if (object.follow_info != null) CFollowInfo.ADAPTER.encodeWithTag(writer, 1, object.follow_info);
        writer.writeBytes(object.unknownFields());
    }

    public CFollowGetInfoResp decodeFrom(ProtoReader reader) throws IOException {
        FollowGetInfoRespBuilder builder = new FollowGetInfoRespBuilder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
            switch (tag) {
            // If tag 1 appears more than once, the later CFollowInfo replaces the earlier one in
            // the builder.
            case 1: builder.setFollowInfo(CFollowInfo.ADAPTER.decode(reader)); break;
            default: { FieldEncoding fieldEncoding = reader.peekFieldEncoding(); builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader)); break; }
            }
        }
        reader.endMessage(token);
        return builder.buildResp();
    }
}
