/*
 * Encodes and decodes CGroupGetInfoResp, whose only known field, tag 1, is a repeated list of
 * CGroupInfoDetail messages. Each element is handled by that type's own ADAPTER. The overrides
 * forward to measure, writeTo and readFrom. Unknown bytes captured by readFrom are written back
 * last by writeTo.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

final class GroupGetInfoRespAdapter extends ProtoAdapter {
    static {
        // Never taken; only keeps a reference to Predicate.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }

    }

    @Override
    public int encodedSize(Object value) {
        return this.measure((CGroupGetInfoResp)value);
    }

    @Override
    public void encode(ProtoWriter writer, Object value) throws IOException {
        this.writeTo(writer, (CGroupGetInfoResp)value);
    }

    @Override
    public Object decode(ProtoReader reader) throws IOException {
        return this.readFrom(reader);
    }

    GroupGetInfoRespAdapter() {
        super(FieldEncoding.LENGTH_DELIMITED, CGroupGetInfoResp.class);
    }

    public int measure(CGroupGetInfoResp value) {
        // Each detail costs a tag byte, a varint length and its body. Two 20-byte details give 2 ×
        // (1 + 1 + 20) = 44 bytes before the unknown bytes are added.
        return (CGroupInfoDetail.ADAPTER.asRepeated().encodedSizeWithTag(1, value.group_infos) + value.unknownFields().size());
    }

    public void writeTo(ProtoWriter writer, CGroupGetInfoResp value) throws IOException {
        // An empty list writes nothing either, since the repeated adapter emits one tagged entry
        // per element.
        if(value.group_infos != null) {
            CGroupInfoDetail.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.group_infos);
        }

        writer.writeBytes(value.unknownFields());
    }

    public CGroupGetInfoResp readFrom(ProtoReader reader) throws IOException {
        GroupGetInfoRespBuilder builder = new GroupGetInfoRespBuilder();
        long token = reader.beginMessage();

        while(true) {
            int tag = reader.nextTag();
            // -1 ends the body, and endMessage then closes the scope opened by beginMessage.
            if(tag == -1) {
                reader.endMessage(token);
                return builder.buildResp();
            }

            FieldEncoding fieldEncoding;
            switch(tag) {
                case 1:
                    // Each tag-1 entry is a nested message, decoded in full by
                    // CGroupInfoDetail.ADAPTER and appended in order.
                    builder.group_infos.add(CGroupInfoDetail.ADAPTER.decode(reader));
                    break;
                default:
                    // Unrecognized tags keep their wire type and raw value for re-encoding.
                    fieldEncoding = reader.peekFieldEncoding();
                    builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
            }
        }
    }
}
