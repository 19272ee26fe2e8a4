/*
 * Converts CGroupGetOfflineMsgResp to and from Wire bytes. Its only declared field is msg_datas, a
 * repeated CGroupMsgContent under tag 1, whose entries are sized, written and read by
 * CGroupMsgContent.ADAPTER. Decoding in a appends each tag-1 entry to a
 * GroupGetOfflineMsgRespBuilder list and keeps other tags as unknown fields before create.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;

import java.io.IOException;

final class GroupGetOfflineMsgRespAdapter extends ProtoAdapter<CGroupGetOfflineMsgResp> {
    static {
        // Never runs; only keeps a reference to Predicate.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    GroupGetOfflineMsgRespAdapter() {
        super(FieldEncoding.LENGTH_DELIMITED, CGroupGetOfflineMsgResp.class);
    }

    @Override
    public int encodedSize(CGroupGetOfflineMsgResp value) {
        // The list is sized through CGroupMsgContent.ADAPTER.asRepeated(), the same call the writer uses,
        // so both cover every entry under tag 1.
        return (CGroupMsgContent.ADAPTER).asRepeated().encodedSizeWithTag(1, value.msg_datas) + value.unknownFields().size();
    }

    @Override
    public void encode(com.squareup.wire.ProtoWriter writer, CGroupGetOfflineMsgResp value) throws IOException {
        // Each list element becomes its own tag-1 record, so an empty list writes nothing and only
        // the unknown bytes remain.
        if(value.msg_datas != null) {
            (CGroupMsgContent.ADAPTER).asRepeated().encodeWithTag(writer, 1, value.msg_datas);
        }

        writer.writeBytes(value.unknownFields());
    }

    @Override
    public CGroupGetOfflineMsgResp decode(com.squareup.wire.ProtoReader reader) throws IOException {
        return a(reader);
    }

    public CGroupGetOfflineMsgResp a(com.squareup.wire.ProtoReader reader) throws IOException {
        GroupGetOfflineMsgRespBuilder builder = new GroupGetOfflineMsgRespBuilder();
        long token = reader.beginMessage();

        while(true) {
            int tag;
            FieldEncoding fieldEncoding;
            do {
                if((tag = reader.nextTag()) == -1) {
                    reader.endMessage(token);
                    return builder.create();
                }

                switch(tag) {
                    case 1:
                        // Each tag-1 record decodes one CGroupMsgContent and appends it, so the
                        // list keeps wire order; three records give a list of three. This relies
                        // on the builder's constructor having created the list.
                        builder.msgDatas.add((CGroupMsgContent.ADAPTER).decode(reader));
                        break;
                    default:
                        fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                }
            } while(true);
        }
    }
}
