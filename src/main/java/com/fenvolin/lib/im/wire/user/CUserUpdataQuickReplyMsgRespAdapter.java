/*
 * Wire adapter for CUserUpdataQuickReplyMsgResp, a message with no declared fields. decode keeps
 * every tag as an unknown field on a CUserUpdataQuickReplyMsgRespBuilder until the reader signals
 * the end. encode and encodedSize work only from those retained bytes, so whatever was read is
 * written back.
 */
package com.fenvolin.lib.im.wire.user;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

final class CUserUpdataQuickReplyMsgRespAdapter extends ProtoAdapter<CUserUpdataQuickReplyMsgResp> {
    static {
        // Never true; only keeps a reference to Predicate.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    CUserUpdataQuickReplyMsgRespAdapter() {
        super(FieldEncoding.LENGTH_DELIMITED, CUserUpdataQuickReplyMsgResp.class);
    }

    @Override
    public int encodedSize(CUserUpdataQuickReplyMsgResp value) {
        // With no known fields, an empty response reports 0 bytes.
        return value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, CUserUpdataQuickReplyMsgResp value) throws IOException {
        writer.writeBytes(value.unknownFields());
    }

    @Override
    public CUserUpdataQuickReplyMsgResp decode(ProtoReader reader) throws IOException {
        CUserUpdataQuickReplyMsgRespBuilder builder = new CUserUpdataQuickReplyMsgRespBuilder();
        long token = reader.beginMessage();

        while(true) {
            int tag = reader.nextTag();
            if(tag == -1) {
                reader.endMessage(token);
                return builder.build();
            }

            // Every field lands here because none is recognised; its encoding decides how many
            // bytes are consumed.
            FieldEncoding encoding = reader.peekFieldEncoding();
            builder.addUnknownField(tag, encoding, encoding.rawProtoAdapter().decode(reader));
        }
    }
}
