/*
 * Converts single-user info request messages to and from protobuf bytes, delegating Wire's entry
 * points to encodedSizeOf, encodeTo and decodeFrom. The only known field is uid, tag 1, an
 * unsigned 64-bit varint written when non-null. Any other tag read while decoding is kept as an
 * unknown field and re-emitted after uid.
 */
package com.fenvolin.lib.im.wire.follow;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

final class FollowGetInfoReqAdapter extends ProtoAdapter<CFollowGetInfoReq> {

    static {
        // Never runs; only keeps a reference to Predicate.
        if (false) System.out.println(Predicate.class);
    }
    
    FollowGetInfoReqAdapter() {
        super(FieldEncoding.LENGTH_DELIMITED, CFollowGetInfoReq.class);
    }

    @Override
    public int encodedSize(CFollowGetInfoReq value) {
        return encodedSizeOf(value);
    }

    @Override
    public void encode(ProtoWriter writer, CFollowGetInfoReq value) throws IOException {
        encodeTo(writer, value);
    }

    @Override
    public CFollowGetInfoReq decode(ProtoReader reader) throws IOException {
        return decodeFrom(reader);
    }

    public int encodedSizeOf(CFollowGetInfoReq object) {
        // Must agree with encodeTo. A null uid contributes 0 bytes, and a uid of 300 contributes 3
        // (one key byte and two varint bytes).
        return (object.uid != null ? ProtoAdapter.UINT64.encodedSizeWithTag(1, object.uid) : 0)
                + object.unknownFields().size();
    }

    public void encodeTo(ProtoWriter writer, CFollowGetInfoReq object) throws IOException {
        if (object.uid != null) UINT64.encodeWithTag(writer, 1, object.uid);
        writer.writeBytes(object.unknownFields());
    }

    public CFollowGetInfoReq decodeFrom(ProtoReader reader) throws IOException {
        FollowGetInfoReqBuilder builder = new FollowGetInfoReqBuilder();
        long token = reader.beginMessage();
        // Reading stops when nextTag returns -1; endMessage then closes the scope that
        // beginMessage opened, using the same token.
        for (int tag; (tag = reader.nextTag()) != -1;) {
            switch (tag) {
            case 1: builder.setUid(UINT64.decode(reader)); break;
            default: { FieldEncoding fieldEncoding = reader.peekFieldEncoding(); builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader)); break; }
            }
        }
        reader.endMessage(token);
        return builder.buildReq();
    }
}
