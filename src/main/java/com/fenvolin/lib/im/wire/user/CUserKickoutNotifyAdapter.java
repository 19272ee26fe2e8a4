package com.fenvolin.lib.im.wire.user;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;

/**
 * Codec for CUserKickoutNotify. Tag 1 is the reason as a KickoutReason, and tag 2 is the source
 * type as an integer.
 */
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
    public int a(Object value)
    {
        return sizeOf((CUserKickoutNotify) value);
    }

    @Override
    public void a(ProtoWriter writer, Object value) throws EOFException, InterruptedIOException, ProtocolException
    {
        writeTo(writer, (CUserKickoutNotify) value);
    }

    @Override
    public Object b(ProtoReader reader)
    {
        return readFrom(reader);
    }

    public int sizeOf(CUserKickoutNotify value)
    {
        // Each null field adds 0, so a notify with neither field and no unknown fields sizes to 0.
        return (value.reason != null ? KickoutReason.ADAPTER.a(1, value.reason) : 0) + (value.from_source_type != null ? ProtoAdapter.e.a(2, value.from_source_type) : 0) + value.unknownFields().size();
    }

    public void writeTo(ProtoWriter writer, CUserKickoutNotify value) throws EOFException, InterruptedIOException, ProtocolException
    {
        // Uses the same null checks as sizeOf. Both must agree, or the length prefix will not
        // match the bytes written.
        if (value.reason != null) KickoutReason.ADAPTER.a(writer, 1, value.reason);
        if (value.from_source_type != null) ProtoAdapter.e.a(writer, 2, value.from_source_type);
        writer.a(value.unknownFields());
    }

    public CUserKickoutNotify readFrom(ProtoReader reader)
    {
        CUserKickoutNotifyBuilder builder = new CUserKickoutNotifyBuilder();
        long token = reader.a();
        int tag;
        while ((tag = reader.b()) != -1)
        {
            switch (tag)
            {
                case 1:
                    // An unknown reason number such as 3 leaves reason unset instead of failing
                    // the whole message.
                    try
                    {
                        builder.setReason(KickoutReason.ADAPTER.b(reader));
                    } catch (ProtoAdapter.EnumConstantNotFoundException e)
                    {
                        // An unrecognized enum value is kept as an unknown field.
                        builder.a(tag, FieldEncoding.VARINT, (long) e.value);
                    }
                    break;
                case 2:
                    // A later tag 2 replaces an earlier one.
                    builder.setFromSourceType(ProtoAdapter.e.b(reader));
                    break;
                default:
                    // Other tags are passed on with their encoding, much as the unknown reason is
                    // kept.
                    FieldEncoding fieldEncoding = reader.c();
                    Object value = fieldEncoding.rawProtoAdapter().b(reader);
                    builder.a(tag, fieldEncoding, value);
            }
        }
        // Hands back the token taken before the loop.
        reader.a(token);
        return builder.build();
    }
}
