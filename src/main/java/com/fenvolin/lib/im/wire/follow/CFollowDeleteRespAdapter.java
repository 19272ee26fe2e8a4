/*
 * Converts a follow-delete response between protobuf bytes and its message object without
 * interpreting any field. Decode keeps every tag it reads as an unknown field, and encode and
 * encodedSize use only those unknown-field bytes.
 */
package com.fenvolin.lib.im.wire.follow;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

final class CFollowDeleteRespAdapter extends ProtoAdapter<CFollowDeleteResp> {
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    CFollowDeleteRespAdapter() {
        super(FieldEncoding.LENGTH_DELIMITED, CFollowDeleteResp.class);
    }

    /**
     * The size is the byte count of the unknown fields, since encode writes nothing else.
     */
    @Override
    public int encodedSize(CFollowDeleteResp value) {
        return value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, CFollowDeleteResp value) throws IOException {
        writer.writeBytes(value.unknownFields());
    }

    @Override
    public CFollowDeleteResp decode(ProtoReader reader) throws IOException {
        FollowDeleteRespBuilder builder = new FollowDeleteRespBuilder();
        // The token from beginMessage goes back to endMessage once nextTag returns -1, which
        // closes this length-delimited message.
        long token = reader.beginMessage();

        int tag;
        while((tag = reader.nextTag()) != -1) {
            FieldEncoding peekedEncoding = reader.peekFieldEncoding();
            // The peeked wire type picks a raw adapter that reads the value as-is, so each field
            // is kept under its own tag and encoding.
            builder.addUnknownField(tag, peekedEncoding, peekedEncoding.rawProtoAdapter().decode(reader));
        }

        reader.endMessage(token);
        return builder.build();
    }
}
