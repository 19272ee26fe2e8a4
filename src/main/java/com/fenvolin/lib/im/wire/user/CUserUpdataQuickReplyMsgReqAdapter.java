/*
 * Wire adapter for CUserUpdataQuickReplyMsgReq, whose one known field, quick_msg, is a nested
 * CQuickReplyMsgData under tag 1. Encoding and sizing delegate to CQuickReplyMsgData.ADAPTER,
 * which wraps the nested message in a key and a length prefix. decode hands the nested bytes to
 * the same adapter and stores the result on the builder. Other tags are kept as unknown fields.
 */
package com.fenvolin.lib.im.wire.user;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

final class CUserUpdataQuickReplyMsgReqAdapter extends ProtoAdapter<CUserUpdataQuickReplyMsgReq> {
    static {
        // Never true; only keeps a reference to Predicate.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    CUserUpdataQuickReplyMsgReqAdapter() {
        super(FieldEncoding.LENGTH_DELIMITED, CUserUpdataQuickReplyMsgReq.class);
    }

    @Override
    public int encodedSize(CUserUpdataQuickReplyMsgReq value) {
        // For example, a nested message of 8 bytes costs 1 key byte + 1 length byte + 8 = 10 bytes
        // here.
        return (value.quick_msg != null?CQuickReplyMsgData.ADAPTER.encodedSizeWithTag(1, value.quick_msg):0) + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, CUserUpdataQuickReplyMsgReq value) throws IOException {
        if(value.quick_msg != null) {
            CQuickReplyMsgData.ADAPTER.encodeWithTag(writer, 1, value.quick_msg);
        }

        writer.writeBytes(value.unknownFields());
    }

    @Override
    public CUserUpdataQuickReplyMsgReq decode(ProtoReader reader) throws IOException {
        CUserUpdataQuickReplyMsgReqBuilder builder = new CUserUpdataQuickReplyMsgReqBuilder();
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
                        // A second tag 1 replaces the first here rather than merging the two
                        // nested messages.
                        builder.setQuickMsg(CQuickReplyMsgData.ADAPTER.decode(reader));
                        break;
                    default:
                        FieldEncoding encoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, encoding, encoding.rawProtoAdapter().decode(reader));
                }
            }
        }
    }
}
