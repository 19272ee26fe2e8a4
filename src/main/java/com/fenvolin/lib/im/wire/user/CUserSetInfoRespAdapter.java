/*
 * Wire adapter for CUserSetInfoResp, which declares no fields. decode stores every tag it meets as
 * an unknown field on a CUserSetInfoRespBuilder, and encode writes those stored bytes back as they
 * were read.
 */
package com.fenvolin.lib.im.wire.user;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

final class CUserSetInfoRespAdapter extends ProtoAdapter<CUserSetInfoResp> {
    static {
        // Never true; only keeps a reference to Predicate.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    CUserSetInfoRespAdapter() {
        super(FieldEncoding.LENGTH_DELIMITED, CUserSetInfoResp.class);
    }

    @Override
    public int encodedSize(CUserSetInfoResp value) {
        // The size is just the retained unknown bytes, so an empty response is 0 bytes.
        return value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, CUserSetInfoResp value) throws IOException {
        writer.writeBytes(value.unknownFields());
    }

    @Override
    public CUserSetInfoResp decode(ProtoReader reader) throws IOException {
        CUserSetInfoRespBuilder builder = new CUserSetInfoRespBuilder();
        long token = reader.beginMessage();

        while(true) {
            int tag = reader.nextTag();
            if(tag == -1) {
                reader.endMessage(token);
                return builder.build();
            }

            // Each field's raw value is read in its own wire encoding, so the right number of
            // bytes is consumed and nothing is lost.
            FieldEncoding encoding = reader.peekFieldEncoding();
            builder.addUnknownField(tag, encoding, encoding.rawProtoAdapter().decode(reader));
        }
    }
}
