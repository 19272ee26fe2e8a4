package com.fenvolin.lib.im.wire.user;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;

/**
 * Adapter for CUserExchangeUIDResp: uid is tag 1, and uids, a list of CUserExInfo, is tag 2.
 */
final class ExchangeUIDRespAdapter extends ProtoAdapter {
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    ExchangeUIDRespAdapter() {
        super(FieldEncoding.LENGTH_DELIMITED, CUserExchangeUIDResp.class);
    }

    @Override
    public int a(final Object value) {
        return computeSize((CUserExchangeUIDResp) value);
    }

    @Override
    public void a(final com.squareup.wire.d writer, final Object value) throws EOFException, InterruptedIOException,
            ProtocolException {
        writeTo(writer, (CUserExchangeUIDResp) value);
    }

    @Override
    public Object b(final com.squareup.wire.c reader) {
        return readFrom(reader);
    }
    
    public int computeSize(final CUserExchangeUIDResp value) {
        // Must match writeTo byte for byte; a null uid counts zero, and the CUserExInfo adapter
        // sizes the list.
        return ((value.uid != null) ? ProtoAdapter.j.a(1, value.uid) : 0) + CUserExInfo.ADAPTER.a().a(2, value.uids) + value.unknownFields().size();
    }
    
    public void writeTo(final com.squareup.wire.d writer, final CUserExchangeUIDResp value) throws EOFException,
            InterruptedIOException, ProtocolException {
        if (value.uid != null) {
            ProtoAdapter.j.a(writer, 1, value.uid);
        }
        if (value.uids != null) {
            CUserExInfo.ADAPTER.a().a(writer, 2, value.uids);
        }
        writer.a(value.unknownFields());
    }
    
    public CUserExchangeUIDResp readFrom(final com.squareup.wire.c reader) {
        final ExchangeUIDRespBuilder builder = new ExchangeUIDRespBuilder();
        final long token = reader.a();
        int tag;
        while ((tag = reader.b()) != -1) {
            switch (tag) {
                case 1: {
                    builder.setUid(ProtoAdapter.j.b(reader));
                    break;
                }
                case 2: {
                    // The CUserExInfo adapter decodes each tag 2, and the result is appended, so
                    // entries keep input order.
                    builder.uids.add(CUserExInfo.ADAPTER.b(reader));
                    break;
                }
                default: {
                    // Unrecognised tags are consumed through their own encoding before the next
                    // tag is read, then passed to the builder with their number.
                    final FieldEncoding fieldEncoding = reader.c();
                    final Object value = fieldEncoding.rawProtoAdapter().b(reader);
                    builder.a(tag, fieldEncoding, value);
                    break;
                }
            }
        }
        // The token taken before the loop is passed back once every tag has been read.
        reader.a(token);
        return builder.build();
    }
}
