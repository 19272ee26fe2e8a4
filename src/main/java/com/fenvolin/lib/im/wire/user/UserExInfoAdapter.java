/*
 * Encodes and decodes CUserExInfo, with a string sid under tag 1 and a uint64 uid under tag 2.
 * Both computeSize and writeTo leave out whichever of the two is null. readFrom sets them on a
 * UserExInfoBuilder, keeps other tags as unknown fields, and builds the message at the end. Those
 * unknown fields are written back after the known tags.
 */
package com.fenvolin.lib.im.wire.user;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;

import java.io.IOException;

final class UserExInfoAdapter extends ProtoAdapter {
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    UserExInfoAdapter() {
        super(FieldEncoding.LENGTH_DELIMITED, CUserExInfo.class);
    }

    @Override
    public int encodedSize(final Object value) {
        return computeSize((CUserExInfo) value);
    }

    @Override
    public void encode(final com.squareup.wire.ProtoWriter writer, final Object value) throws IOException {
        writeTo(writer, (CUserExInfo) value);
    }

    @Override
    public Object decode(final com.squareup.wire.ProtoReader reader) throws IOException {
        return readFrom(reader);
    }
    
    public int computeSize(final CUserExInfo value) {
        // Each present field costs its tag plus its payload. For example, sid "ab" and uid 300
        // give (1+1+2) + (1+2) = 7 bytes before unknown fields.
        return ((value.sid != null) ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.sid) : 0) + ((value.uid != null) ? ProtoAdapter.UINT64.encodedSizeWithTag(2, value.uid) : 0) + value.unknownFields().size();
    }
    
    public void writeTo(final com.squareup.wire.ProtoWriter writer, final CUserExInfo value) throws IOException {
        if (value.sid != null) {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.sid);
        }
        if (value.uid != null) {
            ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.uid);
        }
        // Unknown fields are written last so bytes skipped on reading are reproduced.
        writer.writeBytes(value.unknownFields());
    }
    
    public CUserExInfo readFrom(final com.squareup.wire.ProtoReader reader) throws IOException {
        final UserExInfoBuilder builder = new UserExInfoBuilder();
        final long token = reader.beginMessage();
        int tag;
        while ((tag = reader.nextTag()) != -1) {
            switch (tag) {
                case 1: {
                    // A repeated tag 1 calls setSid again, so the last sid read wins.
                    builder.setSid(ProtoAdapter.STRING.decode(reader));
                    break;
                }
                case 2: {
                    // Likewise, the last uid read wins when tag 2 appears more than once.
                    builder.setUid(ProtoAdapter.UINT64.decode(reader));
                    break;
                }
                default: {
                    // Any other tag is decoded raw by its wire encoding and kept on the builder.
                    final FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                    final Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                    builder.addUnknownField(tag, fieldEncoding, value);
                    break;
                }
            }
        }
        reader.endMessage(token);
        return builder.build();
    }
}
