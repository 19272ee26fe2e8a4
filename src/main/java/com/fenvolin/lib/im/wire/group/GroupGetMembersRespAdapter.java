/*
 * Encodes and decodes CGroupGetMembersResp. Tag 1 is an optional uint64 id and tag 2 is a repeated
 * list of CGroupMemberInfo messages handled by that type's ADAPTER. measure and writeTo cover the
 * same fields in the same order, followed by the unknown bytes. readFrom fills a
 * GroupGetMembersRespBuilder until the body ends.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

final class GroupGetMembersRespAdapter extends ProtoAdapter {
    static {
        // Never taken; only keeps a reference to Predicate.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }

    }

    @Override
    public int encodedSize(Object value) {
        return this.measure((CGroupGetMembersResp)value);
    }

    @Override
    public void encode(ProtoWriter writer, Object value) throws IOException {
        this.writeTo(writer, (CGroupGetMembersResp)value);
    }

    @Override
    public Object decode(ProtoReader reader) throws IOException {
        return this.readFrom(reader);
    }

    GroupGetMembersRespAdapter() {
        super(FieldEncoding.LENGTH_DELIMITED, CGroupGetMembersResp.class);
    }

    public int measure(CGroupGetMembersResp value) {
        // For gid 7 and two member entries of 15 bytes each, the size is (1 + 1) + 2 × (1 + 1 +
        // 15) = 36, plus the unknown bytes.
        return ((value.gid != null?UINT64.encodedSizeWithTag(1, value.gid):0) + CGroupMemberInfo.ADAPTER.asRepeated().encodedSizeWithTag(2, value.group_member_infos) + value.unknownFields().size());
    }

    public void writeTo(ProtoWriter writer, CGroupGetMembersResp value) throws IOException {
        // The id goes first, then the list, then the unknown bytes. A null field writes nothing.
        if(value.gid != null) {
            UINT64.encodeWithTag(writer, 1, value.gid);
        }

        if(value.group_member_infos != null) {
            CGroupMemberInfo.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.group_member_infos);
        }

        writer.writeBytes(value.unknownFields());
    }

    public CGroupGetMembersResp readFrom(ProtoReader reader) throws IOException {
        GroupGetMembersRespBuilder builder = new GroupGetMembersRespBuilder();
        long token = reader.beginMessage();

        while(true) {
            int tag = reader.nextTag();
            if(tag == -1) {
                // -1 ends the body, and endMessage closes the scope opened by beginMessage.
                reader.endMessage(token);
                return builder.buildResp();
            }

            FieldEncoding fieldEncoding;
            switch(tag) {
                case 1:
                    // If tag 1 repeats, the last id wins.
                    builder.setGid(UINT64.decode(reader));
                    break;
                case 2:
                    // Each tag-2 occurrence decodes one nested member and appends it in order.
                    builder.group_member_infos.add(CGroupMemberInfo.ADAPTER.decode(reader));
                    break;
                default:
                    // Other tags are kept raw with their wire type.
                    fieldEncoding = reader.peekFieldEncoding();
                    builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
            }
        }
    }
}
