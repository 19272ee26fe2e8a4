/*
 * Serializes and parses the offline-count response, whose single field is an optional uint32
 * message count under tag 1. encode writes the count only when it is set, then the unknown-field
 * bytes, and encodedSize must report the same total. decode sets the count through
 * CMsgGetOfflineCountRespBuilder and keeps other tags as unknown fields.
 */
package com.fenvolin.lib.im.wire.msg;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

final class CMsgGetOfflineCountRespAdapter extends ProtoAdapter<CMsgGetOfflineCountResp> {
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    CMsgGetOfflineCountRespAdapter() {
        super(FieldEncoding.LENGTH_DELIMITED, CMsgGetOfflineCountResp.class);
    }

    @Override
    public int encodedSize(CMsgGetOfflineCountResp value) {
        // A count of 7 costs 2 bytes (the tag byte plus a one-byte varint), and a count of 300
        // costs 3, since varints use one byte per 7 bits. A null count costs nothing.
        return (value.msg_count != null?UINT32.encodedSizeWithTag(1, value.msg_count):0) + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, CMsgGetOfflineCountResp value) throws IOException {
        if(value.msg_count != null) {
            UINT32.encodeWithTag(writer, 1, value.msg_count);
        }

        writer.writeBytes(value.unknownFields());
    }

    @Override
    public CMsgGetOfflineCountResp decode(ProtoReader reader) throws IOException {
        CMsgGetOfflineCountRespBuilder builder = new CMsgGetOfflineCountRespBuilder();
        long token = reader.beginMessage();

        while(true) {
            int tag = reader.nextTag();
            if(tag == -1) {
                reader.endMessage(token);
                return builder.build();
            }

            switch(tag) {
                case 1:
                    builder.setMsgCount(UINT32.decode(reader));
                    break;
                default:
                    FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                    builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
            }
        }
    }
}
