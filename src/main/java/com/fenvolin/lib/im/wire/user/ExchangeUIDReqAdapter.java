/*
 * Encodes and decodes CUserExchangeUIDReq as protobuf with three fields and any unknown fields.
 * Tag 1 is a string sid, tag 2 is a uint32 user_type and tag 3 is a repeated string sids.
 * computeSize and writeTo both leave out a null sid or user_type. readFrom feeds each tag into an
 * ExchangeUIDReqBuilder and builds the message once the reader reports the end of it.
 */
package com.fenvolin.lib.im.wire.user;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;

import java.io.IOException;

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
    public int encodedSize(final Object value) {
        return computeSize((CUserExchangeUIDReq) value);
    }

    @Override
    public void encode(final com.squareup.wire.ProtoWriter writer, final Object value) throws IOException {
        writeTo(writer, (CUserExchangeUIDReq) value);
    }

    @Override
    public Object decode(final com.squareup.wire.ProtoReader reader) throws IOException {
        return readFrom(reader);
    }
    
    public int computeSize(final CUserExchangeUIDReq value) {
        // A null singular field adds nothing, and each string costs a tag, a length prefix and its
        // UTF-8 bytes. For example, sid "ab", user_type 3 and sids ["x"] give (1+1+2) + (1+1) +
        // (1+1+1) = 9 bytes before unknown fields.
        return ((value.sid != null) ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.sid) : 0) + ((value.user_type != null) ? ProtoAdapter.UINT32.encodedSizeWithTag(2, value.user_type) : 0) + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(3, value.sids) + value.unknownFields().size();
    }
    
    public void writeTo(final com.squareup.wire.ProtoWriter writer, final CUserExchangeUIDReq value) throws IOException {
        if (value.sid != null) {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.sid);
        }
        if (value.user_type != null) {
            ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.user_type);
        }
        if (value.sids != null) {
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 3, value.sids);
        }
        // Unknown fields follow the three known tags, so fields this adapter did not recognise
        // survive a decode and re-encode.
        writer.writeBytes(value.unknownFields());
    }
    
    public CUserExchangeUIDReq readFrom(final com.squareup.wire.ProtoReader reader) throws IOException {
        final ExchangeUIDReqBuilder builder = new ExchangeUIDReqBuilder();
        final long token = reader.beginMessage();
        int tag;
        while ((tag = reader.nextTag()) != -1) {
            switch (tag) {
                case 1: {
                    // A repeated tag 1 or tag 2 calls the setter again, so the last value read
                    // wins.
                    builder.setSid(ProtoAdapter.STRING.decode(reader));
                    break;
                }
                case 2: {
                    builder.setUserType(ProtoAdapter.UINT32.decode(reader));
                    break;
                }
                case 3: {
                    // Tag 3 appends instead, keeping every sid in the order it arrived.
                    builder.sids.add(ProtoAdapter.STRING.decode(reader));
                    break;
                }
                default: {
                    // Unrecognised tags are decoded by their wire encoding and kept on the
                    // builder, not discarded.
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
