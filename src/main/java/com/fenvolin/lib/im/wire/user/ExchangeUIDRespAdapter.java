/*
 * Encodes and decodes CUserExchangeUIDResp, where tag 1 is a uint64 uid and tag 2 is a repeated
 * CUserExInfo. Each CUserExInfo entry is handled as a nested message through CUserExInfo.ADAPTER.
 * Decoding fills an ExchangeUIDRespBuilder and builds the message at the end. Unrecognised tags
 * are kept as unknown fields and written back after the known ones.
 */
package com.fenvolin.lib.im.wire.user;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;

import java.io.IOException;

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
    public int encodedSize(final Object value) {
        return computeSize((CUserExchangeUIDResp) value);
    }

    @Override
    public void encode(final com.squareup.wire.ProtoWriter writer, final Object value) throws IOException {
        writeTo(writer, (CUserExchangeUIDResp) value);
    }

    @Override
    public Object decode(final com.squareup.wire.ProtoReader reader) throws IOException {
        return readFrom(reader);
    }
    
    public int computeSize(final CUserExchangeUIDResp value) {
        // Each uids entry costs its tag, a length prefix and the nested message's own encoded
        // size. On its own, a uid of 1 adds 1 byte of tag and 1 of varint.
        return ((value.uid != null) ? ProtoAdapter.UINT64.encodedSizeWithTag(1, value.uid) : 0) + CUserExInfo.ADAPTER.asRepeated().encodedSizeWithTag(2, value.uids) + value.unknownFields().size();
    }
    
    public void writeTo(final com.squareup.wire.ProtoWriter writer, final CUserExchangeUIDResp value) throws IOException {
        if (value.uid != null) {
            ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.uid);
        }
        if (value.uids != null) {
            CUserExInfo.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.uids);
        }
        // Unknown fields are written after the known tags, so bytes this adapter skipped on
        // reading are reproduced.
        writer.writeBytes(value.unknownFields());
    }
    
    public CUserExchangeUIDResp readFrom(final com.squareup.wire.ProtoReader reader) throws IOException {
        final ExchangeUIDRespBuilder builder = new ExchangeUIDRespBuilder();
        final long token = reader.beginMessage();
        int tag;
        while ((tag = reader.nextTag()) != -1) {
            switch (tag) {
                case 1: {
                    // A repeated tag 1 overwrites the earlier value, so the last uid read is kept.
                    builder.setUid(ProtoAdapter.UINT64.decode(reader));
                    break;
                }
                case 2: {
                    // Each tag 2 occurrence holds one complete nested message, which the element
                    // adapter decodes and the builder appends in order.
                    builder.uids.add(CUserExInfo.ADAPTER.decode(reader));
                    break;
                }
                default: {
                    // Any other tag is read raw by its wire encoding and stored so it is not lost.
                    final FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                    final Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                    builder.addUnknownField(tag, fieldEncoding, value);
                    break;
                }
            }
        }
        reader.endMessage(token);
        return builder.build();
    }
}
