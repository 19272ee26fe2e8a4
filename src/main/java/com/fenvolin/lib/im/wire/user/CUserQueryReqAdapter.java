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
 * uids go under tag 1 and fields under tag 2, both as repeated fields.
 */
final class CUserQueryReqAdapter extends ProtoAdapter<CUserQueryReq> {
  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  CUserQueryReqAdapter() {
    super(FieldEncoding.LENGTH_DELIMITED, CUserQueryReq.class);
  }

  @Override
  public int a(CUserQueryReq value) {
    // Both lists are read here without a null check, so they are expected to be non-null.
    return ProtoAdapter.j.a().encodedSizeWithTag(1, value.uids)
        + ProtoAdapter.e.a().encodedSizeWithTag(2, value.fields)
        + value.unknownFields().size();
  }

  @Override
  public void encode(ProtoWriter writer, CUserQueryReq value) throws EOFException,
      InterruptedIOException, ProtocolException {
    if (value.uids != null) ProtoAdapter.j.a().encodeWithTag(writer, 1, value.uids);
    if (value.fields != null) ProtoAdapter.e.a().encodeWithTag(writer, 2, value.fields);
    writer.writeBytes(value.unknownFields());
  }

  @Override
  public CUserQueryReq decode(ProtoReader reader) {
    CUserQueryReqBuilder builder = new CUserQueryReqBuilder();
    long token = reader.a();
    for (int tag; (tag = reader.b()) != -1;) {
      switch (tag) {
        case 1: {
          // Each tag 1 read appends one element. Repeats build up in arrival order, and duplicates
          // are kept.
          builder.uids.add(ProtoAdapter.j.decode(reader));
          break;
        }
        case 2: {
          builder.fields.add(ProtoAdapter.e.decode(reader));
          break;
        }
        default: {
          FieldEncoding fieldEncoding = reader.c();
          Object value = fieldEncoding.rawProtoAdapter().decode(reader);
          builder.a(tag, fieldEncoding, value);
        }
      }
    }
    reader.endMessage(token);
    return builder.build();
  }
}
