/*
 * Serializes and parses a request message that declares no fields of its own, so its encoded form
 * is exactly its stored unknown-field bytes. decode reads every tag as unknown and stores it on
 * CMsgGetOfflineCountReqBuilder. Whatever a peer sends is therefore kept, and encode writes it
 * back.
 */
package com.fenvolin.lib.im.wire.msg;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

final class CMsgGetOfflineCountReqAdapter extends ProtoAdapter<CMsgGetOfflineCountReq> {
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    CMsgGetOfflineCountReqAdapter() {
        super(FieldEncoding.LENGTH_DELIMITED, CMsgGetOfflineCountReq.class);
    }

    @Override
    public int encodedSize(CMsgGetOfflineCountReq value) {
        return value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, CMsgGetOfflineCountReq value) throws IOException {
        writer.writeBytes(value.unknownFields());
    }

    @Override
    public CMsgGetOfflineCountReq decode(ProtoReader reader) throws IOException {
        CMsgGetOfflineCountReqBuilder builder = new CMsgGetOfflineCountReqBuilder();
        long token = reader.beginMessage();

        while(true) {
            int tag = reader.nextTag();
            if(tag == -1) {
                reader.endMessage(token);
                return builder.build();
            }

            // No tag is recognized here. Each field's encoding is peeked, and its raw value is
            // decoded to move the reader past it.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
        }
    }
}
