/*
 * Wire adapter for CUserAddQuickReplyMsgReq, whose single known field is msg_data, a string under
 * tag 1. encodedSize and encode both skip a null msg_data and append the retained unknown bytes,
 * so the size stays equal to what is written. decode collects tag 1 into a
 * CUserAddQuickReplyMsgReqBuilder and stores any other tag as an unknown field.
 */
package com.fenvolin.lib.im.wire.user;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

final class CUserAddQuickReplyMsgReqAdapter extends ProtoAdapter<CUserAddQuickReplyMsgReq> {
    static {
        // Never true; only keeps a reference to Predicate.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    CUserAddQuickReplyMsgReqAdapter() {
        super(FieldEncoding.LENGTH_DELIMITED, CUserAddQuickReplyMsgReq.class);
    }

    @Override
    public int encodedSize(CUserAddQuickReplyMsgReq value) {
        // For example, msg_data "hello" costs 1 key byte + 1 length byte + 5 = 7 bytes. An empty
        // but non-null string still costs 2.
        return (value.msg_data != null?ProtoAdapter.STRING.encodedSizeWithTag(1, value.msg_data):0) + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, CUserAddQuickReplyMsgReq value) throws IOException {
        if(value.msg_data != null) {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.msg_data);
        }

        writer.writeBytes(value.unknownFields());
    }

    @Override
    public CUserAddQuickReplyMsgReq decode(ProtoReader reader) throws IOException {
        CUserAddQuickReplyMsgReqBuilder builder = new CUserAddQuickReplyMsgReqBuilder();
        long token = reader.beginMessage();

        while(true) {
            while(true) {
                int tag = reader.nextTag();
                if(tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                }

                switch(tag) {
                    case 1:
                        // A repeated tag 1 overwrites the earlier value, so the last one read
                        // wins.
                        builder.setMsgData(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        FieldEncoding encoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, encoding, encoding.rawProtoAdapter().decode(reader));
                }
            }
        }
    }
}
