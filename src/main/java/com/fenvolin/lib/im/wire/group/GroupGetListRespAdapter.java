/*
 * Encodes and decodes CGroupGetListResp, whose known field, tag 1, is a repeated list of
 * CGroupInfo messages. Each element is sized, written and read by CGroupInfo.ADAPTER. The
 * overrides forward to measure, writeTo and readFrom. Unknown tags are kept on read and written
 * back after the list.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

final class GroupGetListRespAdapter extends ProtoAdapter {
    static {
        // Never taken; only keeps a reference to Predicate.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }

    }

    @Override
    public int encodedSize(Object value) {
        return this.measure((CGroupGetListResp)value);
    }

    @Override
    public void encode(ProtoWriter writer, Object value) throws IOException {
        this.writeTo(writer, (CGroupGetListResp)value);
    }

    @Override
    public Object decode(ProtoReader reader) throws IOException {
        return this.readFrom(reader);
    }

    GroupGetListRespAdapter() {
        super(FieldEncoding.LENGTH_DELIMITED, CGroupGetListResp.class);
    }

    public int measure(CGroupGetListResp value) {
        // Each entry is a tag byte, a varint length and its body. Three 10-byte entries give 3 ×
        // (1 + 1 + 10) = 36 bytes. A body of 200 bytes needs a 2-byte length.
        return (CGroupInfo.ADAPTER.asRepeated().encodedSizeWithTag(1, value.user_group_infos) + value.unknownFields().size());
    }

    public void writeTo(ProtoWriter writer, CGroupGetListResp value) throws IOException {
        // A null or empty list writes no bytes for field 1.
        if(value.user_group_infos != null) {
            CGroupInfo.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.user_group_infos);
        }

        writer.writeBytes(value.unknownFields());
    }

    public CGroupGetListResp readFrom(ProtoReader reader) throws IOException {
        GroupGetListRespBuilder builder = new GroupGetListRespBuilder();
        long token = reader.beginMessage();

        while(true) {
            int tag = reader.nextTag();
            // -1 from nextTag ends the body. endMessage closes the scope opened above.
            if(tag == -1) {
                reader.endMessage(token);
                return builder.buildResp();
            }

            FieldEncoding fieldEncoding;
            switch(tag) {
                case 1:
                    // Each tag-1 occurrence decodes one nested CGroupInfo and appends it in
                    // arrival order.
                    builder.user_group_infos.add(CGroupInfo.ADAPTER.decode(reader));
                    break;
                default:
                    // Other tags keep their wire type and raw value so writeTo can emit them
                    // again.
                    fieldEncoding = reader.peekFieldEncoding();
                    builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
            }
        }
    }
}
