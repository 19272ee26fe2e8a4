/*
 * Encodes and decodes CUserGetVCodeResp messages in protobuf form for the Wire library. Tag 1 is a
 * single byte string and tag 2 a repeated list of byte strings. The untyped ProtoAdapter overrides
 * cast and forward to sizeOf, writeTo and readFrom. Decoding fills a CUserGetVCodeRespBuilder and
 * builds the message, and any other tag is kept as an unknown field so that re-encoding writes it
 * back.
 */
package com.fenvolin.lib.im.wire.user;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

final class CUserGetVCodeRespAdapter extends ProtoAdapter
{
    // Never taken; only references Predicate.
    static
    {
        if (Boolean.FALSE)
        {
            System.out.println(Predicate.class);
        }
    }

    CUserGetVCodeRespAdapter()
    {
        // LENGTH_DELIMITED because an embedded message is written as a length prefix followed by
        // its bytes.
        super(FieldEncoding.LENGTH_DELIMITED, CUserGetVCodeResp.class);
    }

    @Override
    public int encodedSize(Object value)
    {
        return sizeOf((CUserGetVCodeResp) value);
    }

    @Override
    public void encode(ProtoWriter writer, Object value) throws IOException
    {
        writeTo(writer, (CUserGetVCodeResp) value);
    }

    @Override
    public Object decode(ProtoReader reader) throws IOException
    {
        return readFrom(reader);
    }

    public int sizeOf(CUserGetVCodeResp value)
    {
        // Must equal what writeTo emits: a null session adds 0, the repeated adapter counts a tag
        // and length for each list entry (so an empty list adds 0), and the unknown-field bytes
        // are added as they are.
        return (value.vcode_session != null ? ProtoAdapter.BYTES.encodedSizeWithTag(1, value.vcode_session) : 0) + ProtoAdapter.BYTES.asRepeated().encodedSizeWithTag(2, value.vcode_picdata) + value.unknownFields().size();
    }

    public void writeTo(ProtoWriter writer, CUserGetVCodeResp value) throws IOException
    {
        if (value.vcode_session != null) ProtoAdapter.BYTES.encodeWithTag(writer, 1, value.vcode_session);
        if (value.vcode_picdata != null) ProtoAdapter.BYTES.asRepeated().encodeWithTag(writer, 2, value.vcode_picdata);
        // Unknown fields go last and raw, so tags this code doesn't model survive a decode and
        // re-encode.
        writer.writeBytes(value.unknownFields());
    }

    public CUserGetVCodeResp readFrom(ProtoReader reader) throws IOException
    {
        CUserGetVCodeRespBuilder builder = new CUserGetVCodeRespBuilder();
        long token = reader.beginMessage();
        int tag;
        // nextTag returns -1 once the bytes of this message, as bounded by beginMessage, are used
        // up.
        while ((tag = reader.nextTag()) != -1)
        {
            switch (tag)
            {
                case 1:
                    builder.setVcodeSession(ProtoAdapter.BYTES.decode(reader));
                    break;
                case 2:
                    // Each tag-2 entry adds one element, so picture data sent as several entries
                    // keeps its order.
                    builder.vcodePicdata.add(ProtoAdapter.BYTES.decode(reader));
                    break;
                default:
                    // The peeked wire encoding picks a raw adapter that can read the value without
                    // knowing its type.
                    FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                    Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                    builder.addUnknownField(tag, fieldEncoding, value);
            }
        }
        // Must be given the token from beginMessage so the reader returns to the enclosing
        // message's bounds.
        reader.endMessage(token);
        return builder.build();
    }
}
