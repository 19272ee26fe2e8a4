/*
 * Converts CFieldInfo messages to and from protobuf bytes with Wire: a uint32 under tag 1 and a
 * string under tag 2. encodedSize and encode visit the same fields in the same order, so the size
 * reported matches the bytes written. decode fills a CFieldInfoBuilder tag by tag and builds once
 * the message ends. Tags other than 1 and 2 are kept as unknown fields and written back after the
 * known ones.
 */
package com.fenvolin.lib.im.wire.user;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

final class CFieldInfoAdapter extends ProtoAdapter<CFieldInfo> {
    static {
        // Never true; only keeps a reference to Predicate.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    CFieldInfoAdapter() {
        // Length-delimited, so when nested in another message the encoded CFieldInfo is preceded
        // by its byte length.
        super(FieldEncoding.LENGTH_DELIMITED, CFieldInfo.class);
    }

    @Override
    public int encodedSize(CFieldInfo value) {
        // Null fields add nothing. Example: field 5 and value "ab" give 2 bytes (key, varint) plus
        // 4 bytes (key, length, two chars), so 6 in total, plus any unknown bytes.
        return (value.field != null?ProtoAdapter.UINT32.encodedSizeWithTag(1, value.field):0) + (value.value != null?ProtoAdapter.STRING.encodedSizeWithTag(2, value.value):0) + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, CFieldInfo value) throws IOException {
        if(value.field != null) {
            ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.field);
        }

        if(value.value != null) {
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.value);
        }

        writer.writeBytes(value.unknownFields());
    }

    @Override
    public CFieldInfo decode(ProtoReader reader) throws IOException {
        CFieldInfoBuilder builder = new CFieldInfoBuilder();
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
                        builder.setFieldType(ProtoAdapter.UINT32.decode(reader));
                        break;
                    case 2:
                        builder.setFieldValue(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        FieldEncoding encoding = reader.peekFieldEncoding();
                        // For an unrecognised tag, the raw value is read in its own wire encoding
                        // and kept, so re-encoding does not drop it.
                        builder.addUnknownField(tag, encoding, encoding.rawProtoAdapter().decode(reader));
                }
            }
        }
    }
}
