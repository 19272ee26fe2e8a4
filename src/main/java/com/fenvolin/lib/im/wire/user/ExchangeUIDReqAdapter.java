package com.fenvolin.lib.im.wire.user;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;

/**
 * Adapter for CUserExchangeUIDReq: sid is tag 1, user_type is tag 2 and the sids list is tag 3.
 */
final class ExchangeUIDReqAdapter extends ProtoAdapter {
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    ExchangeUIDReqAdapter() {
        super(FieldEncoding.LENGTH_DELIMITED, CUserExchangeUIDReq.class);
    }

    @Override
    public int a(final Object value) {
        return computeSize((CUserExchangeUIDReq) value);
    }

    @Override
    public void a(final com.squareup.wire.d writer, final Object value) throws EOFException, InterruptedIOException,
            ProtocolException {
        writeTo(writer, (CUserExchangeUIDReq) value);
    }

    @Override
    public Object b(final com.squareup.wire.c reader) {
        return readFrom(reader);
    }
    
    public int computeSize(final CUserExchangeUIDReq value) {
        // Must equal what writeTo emits; null single fields add nothing.
        return ((value.sid != null) ? ProtoAdapter.p.a(1, value.sid) : 0) + ((value.user_type != null) ? ProtoAdapter.e.a(2, value.user_type) : 0) + ProtoAdapter.p.a().a(3, value.sids) + value.unknownFields().size();
    }
    
    public void writeTo(final com.squareup.wire.d writer, final CUserExchangeUIDReq value) throws EOFException,
            InterruptedIOException, ProtocolException {
        if (value.sid != null) {
            ProtoAdapter.p.a(writer, 1, value.sid);
        }
        if (value.user_type != null) {
            ProtoAdapter.e.a(writer, 2, value.user_type);
        }
        // A null list writes nothing, so readFrom sees no tag 3 for it.
        if (value.sids != null) {
            ProtoAdapter.p.a().a(writer, 3, value.sids);
        }
        writer.a(value.unknownFields());
    }
    
    public CUserExchangeUIDReq readFrom(final com.squareup.wire.c reader) {
        final ExchangeUIDReqBuilder builder = new ExchangeUIDReqBuilder();
        final long token = reader.a();
        int tag;
        // Tags may arrive in any order; each one is handled on its own until -1 ends the loop.
        while ((tag = reader.b()) != -1) {
            switch (tag) {
                case 1: {
                    builder.setSid(ProtoAdapter.p.b(reader));
                    break;
                }
                case 2: {
                    // A repeated tag 2 overwrites the earlier value, so the last one wins.
                    builder.setUserType(ProtoAdapter.e.b(reader));
                    break;
                }
                case 3: {
                    // Each tag 3 appends one sid, keeping input order.
                    builder.sids.add(ProtoAdapter.p.b(reader));
                    break;
                }
                default: {
                    final FieldEncoding fieldEncoding = reader.c();
                    final Object value = fieldEncoding.rawProtoAdapter().b(reader);
                    builder.a(tag, fieldEncoding, value);
                    break;
                }
            }
        }
        reader.a(token);
        return builder.build();
    }
}
