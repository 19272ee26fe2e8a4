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
 * Codec for CUserInfo. Tag 1 is an optional uid, and tag 2 holds repeated CFieldInfo entries, each
 * nested through CFieldInfo.ADAPTER.
 */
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
    public int a(Object value)
    {
        return sizeOf((CUserInfo) value);
    }

    @Override
    public void a(ProtoWriter writer, Object value) throws EOFException, InterruptedIOException, ProtocolException
    {
        writeTo(writer, (CUserInfo) value);
    }

    @Override
    public Object b(ProtoReader reader)
    {
        return readFrom(reader);
    }

    public int sizeOf(CUserInfo value)
    {
        // A null uid contributes nothing. The infos list is sized as a whole, then the raw
        // unknown-field bytes are added.
        return (value.uid != null ? ProtoAdapter.j.a(1, value.uid) : 0) + CFieldInfo.ADAPTER.a().a(2, value.infos) + value.unknownFields().size();
    }

    public void writeTo(ProtoWriter writer, CUserInfo value) throws EOFException, InterruptedIOException, ProtocolException
    {
        // Written in tag order, with unknown fields last.
        if (value.uid != null) ProtoAdapter.j.a(writer, 1, value.uid);
        if (value.infos != null) CFieldInfo.ADAPTER.a().a(writer, 2, value.infos);
        writer.a(value.unknownFields());
    }

    public CUserInfo readFrom(ProtoReader reader)
    {
        CUserInfoBuilder builder = new CUserInfoBuilder();
        long token = reader.a();
        int tag;
        while ((tag = reader.b()) != -1)
        {
            switch (tag)
            {
                case 1:
                    // A repeated tag 1 overwrites, so the last uid wins.
                    builder.setUid(ProtoAdapter.j.b(reader));
                    break;
                case 2:
                    // Entries accumulate in wire order.
                    builder.infos.add(CFieldInfo.ADAPTER.b(reader));
                    break;
                default:
                    // Unlisted tags go to the builder with their encoding instead of stopping the
                    // parse.
                    FieldEncoding fieldEncoding = reader.c();
                    Object value = fieldEncoding.rawProtoAdapter().b(reader);
                    builder.a(tag, fieldEncoding, value);
            }
        }
        reader.a(token);
        return builder.build();
    }
}
