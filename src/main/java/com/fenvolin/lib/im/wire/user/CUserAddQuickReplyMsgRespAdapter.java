/*
 * Wire adapter for CUserAddQuickReplyMsgResp, which declares no fields of its own. Every tag read
 * is stored as an unknown field, and encode writes those bytes straight back. The content
 * therefore survives a round trip even though nothing here interprets it.
 */
package com.fenvolin.lib.im.wire.user;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

final class CUserAddQuickReplyMsgRespAdapter extends ProtoAdapter<CUserAddQuickReplyMsgResp> {
    static {
        // Never true; only keeps a reference to Predicate.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    CUserAddQuickReplyMsgRespAdapter() {
        super(FieldEncoding.LENGTH_DELIMITED, CUserAddQuickReplyMsgResp.class);
    }

    @Override
    public int encodedSize(CUserAddQuickReplyMsgResp value) {
        // Only unknown bytes exist, so a response with none encodes to 0 bytes.
        return value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, CUserAddQuickReplyMsgResp value) throws IOException {
        writer.writeBytes(value.unknownFields());
    }

    @Override
    public CUserAddQuickReplyMsgResp decode(ProtoReader reader) throws IOException {
        CUserAddQuickReplyMsgRespBuilder builder = new CUserAddQuickReplyMsgRespBuilder();
        long token = reader.beginMessage();

        while(true) {
            int tag = reader.nextTag();
            if(tag == -1) {
                reader.endMessage(token);
                return builder.build();
            }

            // No tag is recognised here, so every field takes this path and keeps its raw value.
            FieldEncoding encoding = reader.peekFieldEncoding();
            builder.addUnknownField(tag, encoding, encoding.rawProtoAdapter().decode(reader));
        }
    }
}
