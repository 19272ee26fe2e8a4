package com.fenvolin.lib.im.wire.user;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;

/**
 * Adapter for CUserExInfo: sid is tag 1 and uid is tag 2, numbered alike in computeSize, writeTo
 * and readFrom.
 */
final class UserExInfoAdapter extends ProtoAdapter {
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    UserExInfoAdapter() {
        super(FieldEncoding.LENGTH_DELIMITED, CUserExInfo.class);
    }

    @Override
    public int a(final Object value) {
        return computeSize((CUserExInfo) value);
    }

    @Override
    public void a(final com.squareup.wire.d writer, final Object value) throws EOFException, InterruptedIOException,
            ProtocolException {
        writeTo(writer, (CUserExInfo) value);
    }

    @Override
    public Object b(final com.squareup.wire.c reader) {
        return readFrom(reader);
    }
    
    public int computeSize(final CUserExInfo value) {
        // A null field counts zero here and is skipped in writeTo, so the size equals the bytes
        // written.
        return ((value.sid != null) ? ProtoAdapter.p.a(1, value.sid) : 0) + ((value.uid != null) ? ProtoAdapter.j.a(2, value.uid) : 0) + value.unknownFields().size();
    }
    
    public void writeTo(final com.squareup.wire.d writer, final CUserExInfo value) throws EOFException,
            InterruptedIOException, ProtocolException {
        if (value.sid != null) {
            ProtoAdapter.p.a(writer, 1, value.sid);
        }
        if (value.uid != null) {
            ProtoAdapter.j.a(writer, 2, value.uid);
        }
        // Unknown fields go last, after the known tags.
        writer.a(value.unknownFields());
    }
    
    public CUserExInfo readFrom(final com.squareup.wire.c reader) {
        final UserExInfoBuilder builder = new UserExInfoBuilder();
        final long token = reader.a();
        int tag;
        while ((tag = reader.b()) != -1) {
            switch (tag) {
                case 1: {
                    // A repeated tag overwrites the earlier value, so the last one wins; an absent
                    // tag leaves the field null.
                    builder.setSid(ProtoAdapter.p.b(reader));
                    break;
                }
                case 2: {
                    builder.setUid(ProtoAdapter.j.b(reader));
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
