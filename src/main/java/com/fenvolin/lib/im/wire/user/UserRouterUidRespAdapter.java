/*
 * Wire adapter for CUserRouterUidResp, which carries one uint64 uid under tag 1. encode and
 * encodedSize skip a null uid and append the retained unknown bytes. decode feeds tag 1 to the
 * builder's setUserId and keeps any other tag as an unknown field.
 */
package com.fenvolin.lib.im.wire.user;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

final class UserRouterUidRespAdapter extends ProtoAdapter<CUserRouterUidResp> {
    static {
        // Never true; only keeps a reference to Predicate.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    UserRouterUidRespAdapter() {
        super(FieldEncoding.LENGTH_DELIMITED, CUserRouterUidResp.class);
    }

    @Override
    public int encodedSize(CUserRouterUidResp value) {
        // uid is written as a varint. For example, 300 takes 2 bytes, plus 1 key byte, for 3 bytes
        // in total.
        return (value.uid != null?ProtoAdapter.UINT64.encodedSizeWithTag(1, value.uid):0) + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, CUserRouterUidResp value) throws IOException {
        if(value.uid != null) {
            ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.uid);
        }

        writer.writeBytes(value.unknownFields());
    }

    @Override
    public CUserRouterUidResp decode(ProtoReader reader) throws IOException {
        CUserRouterUidRespBuilder builder = new CUserRouterUidRespBuilder();
        long token = reader.beginMessage();

        while(true) {
            while(true) {
                int tag = reader.nextTag();
                if(tag == -1) {
                    // endMessage closes the scope opened by beginMessage before the builder is
                    // built.
                    reader.endMessage(token);
                    return builder.build();
                }

                switch(tag) {
                    case 1:
                        // UINT64 yields a Java long, so values above Long.MAX_VALUE arrive as
                        // negative numbers.
                        builder.setUserId(ProtoAdapter.UINT64.decode(reader));
                        break;
                    default:
                        FieldEncoding encoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, encoding, encoding.rawProtoAdapter().decode(reader));
                }
            }
        }
    }
}
