/*
 * Serializes and parses the response to the offline-count-by-uid request: a repeated list of
 * CMsgOfflineCountInfo messages under tag 1, each written and read by that type's own ADAPTER.
 * decode fills CMsgGetOfflineCountByUidRespBuilder tag by tag and keeps any other tag as an
 * unknown field. encode then writes those bytes back unchanged after the entries.
 */
package com.fenvolin.lib.im.wire.msg;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

final class CMsgGetOfflineCountByUidRespAdapter extends ProtoAdapter<CMsgGetOfflineCountByUidResp> {
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    CMsgGetOfflineCountByUidRespAdapter() {
        super(FieldEncoding.LENGTH_DELIMITED, CMsgGetOfflineCountByUidResp.class);
    }

    @Override
    public int encodedSize(CMsgGetOfflineCountByUidResp value) {
        // Each entry is a nested, length-delimited message, so its size counts a tag, a length
        // prefix and the entry's own encoded bytes.
        return CMsgOfflineCountInfo.ADAPTER.asRepeated().encodedSizeWithTag(1, value.count_infos) + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, CMsgGetOfflineCountByUidResp value) throws IOException {
        if(value.count_infos != null) {
            CMsgOfflineCountInfo.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.count_infos);
        }

        writer.writeBytes(value.unknownFields());
    }

    @Override
    public CMsgGetOfflineCountByUidResp decode(ProtoReader reader) throws IOException {
        CMsgGetOfflineCountByUidRespBuilder builder = new CMsgGetOfflineCountByUidRespBuilder();
        long token = reader.beginMessage();

        while(true) {
            int tag = reader.nextTag();
            if(tag == -1) {
                reader.endMessage(token);
                return builder.build();
            }

            switch(tag) {
                case 1:
                    // Each tag occurrence adds one entry, and entries are appended in the order
                    // they arrive.
                    builder.countInfos.add(CMsgOfflineCountInfo.ADAPTER.decode(reader));
                    break;
                default:
                    FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                    builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
            }
        }
    }
}
