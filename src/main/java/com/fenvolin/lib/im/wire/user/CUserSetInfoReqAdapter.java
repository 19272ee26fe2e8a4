/*
 * Wire adapter for CUserSetInfoReq: a uint64 uid under tag 1 and a repeated CFieldInfo under tag
 * 2. encode writes uid, then each CFieldInfo as its own length-delimited tag-2 record through
 * CFieldInfo.ADAPTER, then the unknown bytes. encodedSize sums the same parts. decode appends
 * every tag-2 record to the builder's list in arrival order.
 */
package com.fenvolin.lib.im.wire.user;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

final class CUserSetInfoReqAdapter extends ProtoAdapter<CUserSetInfoReq> {
    static {
        // Never true; only keeps a reference to Predicate.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    CUserSetInfoReqAdapter() {
        super(FieldEncoding.LENGTH_DELIMITED, CUserSetInfoReq.class);
    }

    @Override
    public int encodedSize(CUserSetInfoReq value) {
        // An empty infos list contributes 0 bytes. Each element costs a key byte, its length
        // prefix and its own CFieldInfo size.
        return (value.uid != null?ProtoAdapter.UINT64.encodedSizeWithTag(1, value.uid):0) + CFieldInfo.ADAPTER.asRepeated().encodedSizeWithTag(2, value.infos) + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, CUserSetInfoReq value) throws IOException {
        if(value.uid != null) {
            ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.uid);
        }

        if(value.infos != null) {
            CFieldInfo.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.infos);
        }

        writer.writeBytes(value.unknownFields());
    }

    @Override
    public CUserSetInfoReq decode(ProtoReader reader) throws IOException {
        CUserSetInfoReqBuilder builder = new CUserSetInfoReqBuilder();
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
                        builder.setUid(ProtoAdapter.UINT64.decode(reader));
                        break;
                    case 2:
                        // Records are appended, not replaced, so two tag-2 entries for the same
                        // field type both survive.
                        builder.infos.add(CFieldInfo.ADAPTER.decode(reader));
                        break;
                    default:
                        FieldEncoding encoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, encoding, encoding.rawProtoAdapter().decode(reader));
                }
            }
        }
    }
}
