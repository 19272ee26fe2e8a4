/*
 * Serialises CQuickReplyMsgData with Wire: id (uint32, tag 1), is_default (uint32, tag 2) and
 * msg_data (string, tag 3). encode writes the non-null fields in tag order and then the retained
 * unknown bytes. encodedSize adds up the same parts, so the two agree. decode reads tags until the
 * reader reports the end, feeding a CQuickReplyMsgDataBuilder, and then builds the message from
 * it.
 */
package com.fenvolin.lib.im.wire.user;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

final class CQuickReplyMsgDataAdapter extends ProtoAdapter<CQuickReplyMsgData> {
    static {
        // Never true; only keeps a reference to Predicate.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    CQuickReplyMsgDataAdapter() {
        super(FieldEncoding.LENGTH_DELIMITED, CQuickReplyMsgData.class);
    }

    @Override
    public int encodedSize(CQuickReplyMsgData value) {
        // Each present field costs its key byte plus its payload. For example, id 1, is_default 0
        // and msg_data "hi" give 2 + 2 + 4 = 8 bytes.
        return (value.id != null?ProtoAdapter.UINT32.encodedSizeWithTag(1, value.id):0) + (value.is_default != null?ProtoAdapter.UINT32.encodedSizeWithTag(2, value.is_default):0) + (value.msg_data != null?ProtoAdapter.STRING.encodedSizeWithTag(3, value.msg_data):0) + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, CQuickReplyMsgData value) throws IOException {
        if(value.id != null) {
            ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.id);
        }

        if(value.is_default != null) {
            ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.is_default);
        }

        if(value.msg_data != null) {
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.msg_data);
        }

        // Unknown fields always go last, so their original position among the known fields is not
        // kept.
        writer.writeBytes(value.unknownFields());
    }

    @Override
    public CQuickReplyMsgData decode(ProtoReader reader) throws IOException {
        CQuickReplyMsgDataBuilder builder = new CQuickReplyMsgDataBuilder();
        long token = reader.beginMessage();

        while(true) {
            while(true) {
                int tag = reader.nextTag();
                // A tag of -1 marks the end of this message. endMessage must be paired with the
                // token from beginMessage before the builder is built.
                if(tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                }

                switch(tag) {
                    case 1:
                        builder.setId(ProtoAdapter.UINT32.decode(reader));
                        break;
                    case 2:
                        // is_default is kept as a plain integer; nothing here limits it to 0 or 1.
                        builder.setIsDefault(ProtoAdapter.UINT32.decode(reader));
                        break;
                    case 3:
                        builder.setMsgData(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        FieldEncoding encoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, encoding, encoding.rawProtoAdapter().decode(reader));
                }
            }
        }
    }
}
