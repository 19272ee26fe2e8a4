package com.fenvolin.lib.im.wire.follow;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;

final class GetBlockListReqAdapter extends ProtoAdapter {
  static {
    // never runs; only keeps a reference to Predicate
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  @Override
  public int a(Object value) {
    return encodedSize((CFollowGetBlockListReq) value);
  }

  @Override
  public void a(com.squareup.wire.d writer, Object value) throws EOFException, InterruptedIOException,
      ProtocolException {
    encode(writer, (CFollowGetBlockListReq) value);
  }

  @Override
  public Object b(com.squareup.wire.c reader) {
    return decode(reader);
  }

  GetBlockListReqAdapter() {
    // The message is framed as a length-delimited field, as protobuf requires for nested messages.
    super(FieldEncoding.LENGTH_DELIMITED, CFollowGetBlockListReq.class);
  }

  /**
   * With no named fields, the size is only the unknown fields' size. It must equal exactly what
   * encode writes.
   */
  public int encodedSize(CFollowGetBlockListReq value) {
    return value.unknownFields().size();
  }

  public void encode(com.squareup.wire.d writer, CFollowGetBlockListReq value) throws EOFException,
      InterruptedIOException, ProtocolException {
    writer.a(value.unknownFields());
  }

  public CFollowGetBlockListReq decode(com.squareup.wire.c reader) {
    GetBlockListReqBuilder builder = new GetBlockListReqBuilder();
    long token = reader.a();
    // Every tag takes the generic path because this message defines none. reader.b() returning -1
    // ends the loop, and the token from reader.a() must be passed back to reader.a(token)
    // afterwards.
    for (int tag; (tag = reader.b()) != -1;) {
      FieldEncoding fieldEncoding = reader.c();
      builder.a(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().b(reader));
    }
    reader.a(token);
    return builder.buildGetBlockListReq();
  }
}
