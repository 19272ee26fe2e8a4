/*
 * Serializes and parses the offline-message acknowledgement request: an optional uint32 message
 * type under tag 1 and an optional uint64 acknowledged message id under tag 2. encode and
 * encodedSize skip whichever field is null and then add the unknown-field bytes, so the two
 * methods must change together if a field is added. decode routes the two known tags to the
 * matching CMsgGetOfflineMsgAckReqBuilder setters and keeps all other tags as unknown fields.
 */
package com.fenvolin.lib.im.wire.msg;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

final class CMsgGetOfflineMsgAckReqAdapter extends ProtoAdapter<CMsgGetOfflineMsgAckReq> {
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    CMsgGetOfflineMsgAckReqAdapter() {
        super(FieldEncoding.LENGTH_DELIMITED, CMsgGetOfflineMsgAckReq.class);
    }

    @Override
    public int encodedSize(CMsgGetOfflineMsgAckReq value) {
        // For example, type 1 and ack id 200 give 2 bytes plus 3 bytes (the tag byte and a
        // two-byte varint), 5 bytes in all before the unknown fields.
        return (value.msg_type != null?UINT32.encodedSizeWithTag(1, value.msg_type):0) + (value.ack_msg_id != null?UINT64.encodedSizeWithTag(2, value.ack_msg_id):0) + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, CMsgGetOfflineMsgAckReq value) throws IOException {
        if(value.msg_type != null) {
            UINT32.encodeWithTag(writer, 1, value.msg_type);
        }

        if(value.ack_msg_id != null) {
            UINT64.encodeWithTag(writer, 2, value.ack_msg_id);
        }

        writer.writeBytes(value.unknownFields());
    }

    @Override
    public CMsgGetOfflineMsgAckReq decode(ProtoReader reader) throws IOException {
        CMsgGetOfflineMsgAckReqBuilder builder = new CMsgGetOfflineMsgAckReqBuilder();
        long token = reader.beginMessage();

        while(true) {
            int tag = reader.nextTag();
            if(tag == -1) {
                reader.endMessage(token);
                return builder.build();
            }

            switch(tag) {
                case 1:
                    builder.setMsgType(UINT32.decode(reader));
                    break;
                case 2:
                    // If tag 2 appears more than once, the later value replaces the earlier one.
                    builder.setAckMsgId(UINT64.decode(reader));
                    break;
                default:
                    FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                    builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
            }
        }
    }
}
