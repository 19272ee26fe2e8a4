/*
 * Converts CUserInfo messages to and from protobuf bytes with the Wire library. Tag 1 is a uid
 * written as an unsigned 64-bit varint, and tag 2 is a repeated list of nested CFieldInfo
 * messages, each coded by CFieldInfo.ADAPTER. The Object-typed overrides cast and delegate to
 * sizeOf, writeTo and readFrom. readFrom fills a CUserInfoBuilder, builds the result, and keeps
 * any other tag as an unknown field.
 */
package com.fenvolin.lib.im.wire.user;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

final class CUserInfoAdapter extends ProtoAdapter
{
    // Never taken; only references Predicate.
    static
    {
        if (Boolean.FALSE)
        {
            System.out.println(Predicate.class);
        }
    }

    CUserInfoAdapter()
    {
        super(FieldEncoding.LENGTH_DELIMITED, CUserInfo.class);
    }

    @Override
    public int encodedSize(Object value)
    {
        return sizeOf((CUserInfo) value);
    }

    @Override
    public void encode(ProtoWriter writer, Object value) throws IOException
    {
        writeTo(writer, (CUserInfo) value);
    }

    @Override
    public Object decode(ProtoReader reader) throws IOException
    {
        return readFrom(reader);
    }

    public int sizeOf(CUserInfo value)
    {
        // The sum of the parts writeTo emits: 0 for a null uid, each CFieldInfo with its own tag
        // and length prefix, then the raw unknown-field bytes.
        return (value.uid != null ? ProtoAdapter.UINT64.encodedSizeWithTag(1, value.uid) : 0) + CFieldInfo.ADAPTER.asRepeated().encodedSizeWithTag(2, value.infos) + value.unknownFields().size();
    }

    public void writeTo(ProtoWriter writer, CUserInfo value) throws IOException
    {
        // UINT64 treats the Long as unsigned, so a negative uid is written as its two's-complement
        // bit pattern and takes the full ten varint bytes.
        if (value.uid != null) ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.uid);
        if (value.infos != null) CFieldInfo.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.infos);
        writer.writeBytes(value.unknownFields());
    }

    public CUserInfo readFrom(ProtoReader reader) throws IOException
    {
        CUserInfoBuilder builder = new CUserInfoBuilder();
        long token = reader.beginMessage();
        int tag;
        while ((tag = reader.nextTag()) != -1)
        {
            switch (tag)
            {
                case 1:
                    builder.setUid(ProtoAdapter.UINT64.decode(reader));
                    break;
                case 2:
                    // Each tag-2 occurrence holds one nested message, added in the order read.
                    builder.infos.add(CFieldInfo.ADAPTER.decode(reader));
                    break;
                default:
                    // For an unknown tag, its wire encoding chooses a raw adapter, so the value is
                    // read past correctly and stored for re-encoding.
                    FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                    Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                    builder.addUnknownField(tag, fieldEncoding, value);
            }
        }
        reader.endMessage(token);
        return builder.build();
    }
}
