/*
 * Serializes and parses the get-offline-count-by-uid request in protobuf wire format: a repeated
 * uint64 list of uids under tag 1 and an optional uint32 message type under tag 2. encodedSize and
 * encode must agree field by field, or the written length and the written bytes will differ.
 * decode rebuilds the message through CMsgGetOfflineCountByUidReqBuilder and keeps unrecognized
 * tags as unknown fields, so encode writes them back out.
 */
package com.fenvolin.lib.im.wire.msg;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

final class CMsgGetOfflineCountByUidReqAdapter extends ProtoAdapter<CMsgGetOfflineCountByUidReq> {
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    CMsgGetOfflineCountByUidReqAdapter() {
        super(FieldEncoding.LENGTH_DELIMITED, CMsgGetOfflineCountByUidReq.class);
    }

    @Override
    public int encodedSize(CMsgGetOfflineCountByUidReq value) {
        // Each uid carries its own tag, so uids [1, 200] cost (1+1)+(1+2)=5 bytes. A msg_type of 5
        // adds 2 more, and the raw unknown-field bytes come last.
        return UINT64.asRepeated().encodedSizeWithTag(1, value.uids) + (value.msg_type != null?UINT32.encodedSizeWithTag(2, value.msg_type):0) + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, CMsgGetOfflineCountByUidReq value) throws IOException {
        if(value.uids != null) {
            UINT64.asRepeated().encodeWithTag(writer, 1, value.uids);
        }

        if(value.msg_type != null) {
            UINT32.encodeWithTag(writer, 2, value.msg_type);
        }

        writer.writeBytes(value.unknownFields());
    }

    @Override
    public CMsgGetOfflineCountByUidReq decode(ProtoReader reader) throws IOException {
        CMsgGetOfflineCountByUidReqBuilder builder = new CMsgGetOfflineCountByUidReqBuilder();
        long token = reader.beginMessage();

        while(true) {
            int tag = reader.nextTag();
            if(tag == -1) {
                reader.endMessage(token);
                return builder.build();
            }

            switch(tag) {
                case 1:
                    // Each occurrence of tag 1 appends one uid, so repeated entries build up in
                    // the order they arrive.
                    builder.uids.add(UINT64.decode(reader));
                    break;
                case 2:
                    builder.setMsgType(UINT32.decode(reader));
                    break;
                default:
                    FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                    builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
            }
        }
    }
}
