/*
 * Reads and writes CUserKickoutNotify in protobuf form through Wire. Tag 1 is a KickoutReason enum
 * coded by its own adapter, and tag 2 is an unsigned 32-bit source type. The untyped overrides
 * cast and forward to sizeOf, writeTo and readFrom. Decoding goes through
 * CUserKickoutNotifyBuilder. A reason number with no KickoutReason constant is stored as an
 * unknown field, like any unrecognized tag, so it does not fail the whole message.
 */
package com.fenvolin.lib.im.wire.user;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

final class CUserKickoutNotifyAdapter extends ProtoAdapter
{
    // Never taken; only references Predicate.
    static
    {
        if (Boolean.FALSE)
        {
            System.out.println(Predicate.class);
        }
    }

    CUserKickoutNotifyAdapter()
    {
        super(FieldEncoding.LENGTH_DELIMITED, CUserKickoutNotify.class);
    }

    @Override
    public int encodedSize(Object value)
    {
        return sizeOf((CUserKickoutNotify) value);
    }

    @Override
    public void encode(ProtoWriter writer, Object value) throws IOException
    {
        writeTo(writer, (CUserKickoutNotify) value);
    }

    @Override
    public Object decode(ProtoReader reader) throws IOException
    {
        return readFrom(reader);
    }

    public int sizeOf(CUserKickoutNotify value)
    {
        // Each optional field adds 0 when null, so a message with neither field set is only its
        // unknown-field bytes.
        return (value.reason != null ? KickoutReason.ADAPTER.encodedSizeWithTag(1, value.reason) : 0) + (value.from_source_type != null ? ProtoAdapter.UINT32.encodedSizeWithTag(2, value.from_source_type) : 0) + value.unknownFields().size();
    }

    public void writeTo(ProtoWriter writer, CUserKickoutNotify value) throws IOException
    {
        if (value.reason != null) KickoutReason.ADAPTER.encodeWithTag(writer, 1, value.reason);
        // UINT32 treats the Integer as unsigned, so a negative value is written as its unsigned
        // 32-bit equivalent.
        if (value.from_source_type != null) ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.from_source_type);
        writer.writeBytes(value.unknownFields());
    }

    public CUserKickoutNotify readFrom(ProtoReader reader) throws IOException
    {
        CUserKickoutNotifyBuilder builder = new CUserKickoutNotifyBuilder();
        long token = reader.beginMessage();
        int tag;
        while ((tag = reader.nextTag()) != -1)
        {
            switch (tag)
            {
                case 1:
                    try
                    {
                        // KickoutReason has only 1 and 2, so a received 3 makes the adapter throw
                        // EnumConstantNotFoundException instead of returning a constant.
                        builder.setReason(KickoutReason.ADAPTER.decode(reader));
                    } catch (ProtoAdapter.EnumConstantNotFoundException e)
                    {
                        // An unrecognized enum value is kept as an unknown field.
                        builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                    }
                    // After the catch, reason keeps whatever an earlier tag-1 entry set, or stays
                    // null, and the unmatched number survives only among the unknown fields.
                    break;
                case 2:
                    // A repeated tag 2 overwrites the earlier value, so the last one read wins;
                    // tag 1 behaves the same way.
                    builder.setFromSourceType(ProtoAdapter.UINT32.decode(reader));
                    break;
                default:
                    FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                    Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                    builder.addUnknownField(tag, fieldEncoding, value);
            }
        }
        reader.endMessage(token);
        return builder.build();
    }
}
