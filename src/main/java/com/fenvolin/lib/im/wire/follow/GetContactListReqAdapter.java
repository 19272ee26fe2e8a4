package com.fenvolin.lib.im.wire.follow;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;

final class GetContactListReqAdapter extends ProtoAdapter {
  static {
    // never runs; only keeps a reference to Predicate
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  @Override
  public int a(Object value) {
    return encodedSize((CFollowGetContactListReq) value);
  }

  @Override
  public void a(com.squareup.wire.d writer, Object value) throws EOFException, InterruptedIOException,
      ProtocolException {
    encode(writer, (CFollowGetContactListReq) value);
  }

  @Override
  public Object b(com.squareup.wire.c reader) {
    return decode(reader);
  }

  GetContactListReqAdapter() {
    super(FieldEncoding.LENGTH_DELIMITED, CFollowGetContactListReq.class);
  }

  public int encodedSize(CFollowGetContactListReq value) {
    // A null field adds 0 bytes here and is skipped by encode. Both methods must keep the same
    // null checks or the computed size will not match the written bytes.
    return (value.limit != null ? ProtoAdapter.e.a(1, value.limit) : 0)
        + (value.page != null ? ProtoAdapter.e.a(2, value.page) : 0)
        + (value.time != null ? ProtoAdapter.j.a(3, value.time) : 0) + value.unknownFields().size();
  }

  public void encode(com.squareup.wire.d writer, CFollowGetContactListReq value) throws EOFException,
      InterruptedIOException, ProtocolException {
    // Fields are written in tag order 1, 2, 3, followed by the unknown fields.
    if (value.limit != null) ProtoAdapter.e.a(writer, 1, value.limit);
    if (value.page != null) ProtoAdapter.e.a(writer, 2, value.page);
    if (value.time != null) ProtoAdapter.j.a(writer, 3, value.time);
    writer.a(value.unknownFields());
  }

  public CFollowGetContactListReq decode(com.squareup.wire.c reader) {
    GetContactListReqBuilder builder = new GetContactListReqBuilder();
    long token = reader.a();
    for (int tag; (tag = reader.b()) != -1;) {
      switch (tag) {
        // A tag that repeats in the input goes through the setter again, so the last value read
        // wins.
        case 1: builder.setLimit(ProtoAdapter.e.b(reader)); break;
        case 2: builder.setPage(ProtoAdapter.e.b(reader)); break;
        case 3: builder.setTime(ProtoAdapter.j.b(reader)); break;
        // Unrecognised tags are passed to the builder with their tag and encoding instead of being
        // discarded.
        default: {
          FieldEncoding fieldEncoding = reader.c();
          builder.a(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().b(reader));
        }
      }
    }
    reader.a(token);
    return builder.buildGetContactListReq();
  }
}
