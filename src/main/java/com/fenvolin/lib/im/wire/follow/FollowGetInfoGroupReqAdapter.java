package com.fenvolin.lib.im.wire.follow;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;

/**
 * uid is field 1 and gid is field 2, both Long. A null id is neither sized nor written.
 */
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
    public void encode(ProtoWriter writer, CFollowGetInfoGroupReq value) throws EOFException, InterruptedIOException, ProtocolException {
        encodeTo(writer, value);
    }

    @Override
    public CFollowGetInfoGroupReq decode(ProtoReader reader) {
        return decodeFrom(reader);
    }

    /**
     * Each term must match the line in encodeTo with the same tag and adapter. Example: uid set,
     * gid null and no unknown fields gives only the tag-1 term.
     */
    public int encodedSizeOf(CFollowGetInfoGroupReq object) {
        return (object.uid != null ? ProtoAdapter.j.encodedSizeWithTag(1, object.uid) : 0)
                + (object.gid != null ? ProtoAdapter.j.encodedSizeWithTag(2, object.gid) : 0)
                + object.unknownFields().size();
    }

    public void encodeTo(ProtoWriter writer, CFollowGetInfoGroupReq object) throws EOFException, InterruptedIOException, ProtocolException {
        if (object.uid != null) j.encodeWithTag(writer, 1, object.uid);
        if (object.gid != null) j.encodeWithTag(writer, 2, object.gid);
        // Unknown bytes go last, after the known tags, so round-tripping keeps fields this adapter
        // does not read.
        writer.writeBytes(object.unknownFields());
    }

    public CFollowGetInfoGroupReq decodeFrom(ProtoReader reader) {
        FollowGetInfoGroupReqBuilder builder = new FollowGetInfoGroupReqBuilder();
        long token = reader.a();
        for (int tag; (tag = reader.b()) != -1;) {
            // Tags may arrive in any order. If one repeats, the last value wins.
            switch (tag) {
            case 1: builder.setUid(j.decode(reader)); break;
            case 2: builder.setGid(j.decode(reader)); break;
            default: { FieldEncoding fieldEncoding = reader.peekFieldEncoding(); builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader)); break; }
            }
        }
        // This must use the token taken before the loop for this message.
        reader.endMessage(token);
        return builder.buildReq();
    }
}
