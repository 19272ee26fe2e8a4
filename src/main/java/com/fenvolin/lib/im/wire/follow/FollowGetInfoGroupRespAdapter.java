/*
 * Converts group-info response messages to and from protobuf bytes, with Wire's overridden entry
 * points delegating to encodedSizeOf, encodeTo and decodeFrom. It handles five optional fields: a
 * nested CContactInfo message in field 1, a nickname string in field 3, and unsigned 32-bit
 * watchable, silence and mem_type in fields 2, 4 and 5. Each is written only when non-null, in tag
 * order, followed by the unknown fields kept from decoding.
 */
package com.fenvolin.lib.im.wire.follow;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

final class FollowGetInfoGroupRespAdapter extends ProtoAdapter<CFollowGetInfoGroupResp> {

    static {
        // Never runs; only keeps a reference to Predicate.
        if (false) System.out.println(Predicate.class);
    }
    
    FollowGetInfoGroupRespAdapter() {
        super(FieldEncoding.LENGTH_DELIMITED, CFollowGetInfoGroupResp.class);
    }

    @Override
    public int encodedSize(CFollowGetInfoGroupResp value) {
        return encodedSizeOf(value);
    }

    @Override
    public void encode(ProtoWriter writer, CFollowGetInfoGroupResp value) throws IOException {
        encodeTo(writer, value);
    }

    @Override
    public CFollowGetInfoGroupResp decode(ProtoReader reader) throws IOException {
        return decodeFrom(reader);
    }

    public int encodedSizeOf(CFollowGetInfoGroupResp object) {
        // Must count the same fields encodeTo writes. A nickname of "abc" costs 5 bytes (a key,
        // one length byte and three UTF-8 bytes), and the nested contact info costs its key, a
        // length varint and its own encoded size.
        return (object.contact_info != null ? CContactInfo.ADAPTER.encodedSizeWithTag(1, object.contact_info) : 0)
                + (object.watchable != null ? ProtoAdapter.UINT32.encodedSizeWithTag(2, object.watchable) : 0)
                + (object.nickname != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, object.nickname) : 0)
                + (object.silence != null ? ProtoAdapter.UINT32.encodedSizeWithTag(4, object.silence) : 0)
                + (object.mem_type != null ? ProtoAdapter.UINT32.encodedSizeWithTag(5, object.mem_type) : 0)
                + object.unknownFields().size();
    }

    public void encodeTo(ProtoWriter writer, CFollowGetInfoGroupResp object) throws IOException {
        if (object.contact_info != null) CContactInfo.ADAPTER.encodeWithTag(writer, 1, object.contact_info);
        if (object.watchable != null) UINT32.encodeWithTag(writer, 2, object.watchable);
        if (object.nickname != null) STRING.encodeWithTag(writer, 3, object.nickname);
        if (object.silence != null) UINT32.encodeWithTag(writer, 4, object.silence);
        if (object.mem_type != null) UINT32.encodeWithTag(writer, 5, object.mem_type);
        // Unknown fields captured by decodeFrom are written last, so a round trip keeps tags this
        // adapter does not know.
        writer.writeBytes(object.unknownFields());
    }

    public CFollowGetInfoGroupResp decodeFrom(ProtoReader reader) throws IOException {
        FollowGetInfoGroupRespBuilder builder = new FollowGetInfoGroupRespBuilder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
            switch (tag) {
            // Field 1 is decoded through CContactInfo.ADAPTER, and the other fields use Wire's
            // built-in scalar adapters. A repeated tag replaces the earlier value.
            case 1: builder.setContactInfo(CContactInfo.ADAPTER.decode(reader)); break;
            case 2: builder.setWatchable(UINT32.decode(reader)); break;
            case 3: builder.setNickname(STRING.decode(reader)); break;
            case 4: builder.setSilence(UINT32.decode(reader)); break;
            case 5: builder.setMemType(UINT32.decode(reader)); break;
            default: { FieldEncoding fieldEncoding = reader.peekFieldEncoding(); builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader)); break; }
            }
        }
        reader.endMessage(token);
        return builder.buildResp();
    }
}
