package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;

/**
 * ack_val has tag 1 here, not 3 as in CGroupJoinAckReq. The numbers are per message.
 */
final class CGroupJoinRespAdapter extends ProtoAdapter {
  static {
    // Never runs; only keeps a reference to Predicate.
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  CGroupJoinRespAdapter() {
    super(com.squareup.wire.FieldEncoding.LENGTH_DELIMITED, CGroupJoinResp.class);
  }

  @Override
  public int a(Object value) {
    return encodedSize((CGroupJoinResp) value);
  }

  @Override
  public void a(ProtoWriter writer, Object value) throws EOFException, InterruptedIOException, ProtocolException {
    encode(writer, (CGroupJoinResp) value);
  }

  @Override
  public Object b(ProtoReader reader) {
    return decode(reader);
  }

  /**
   * Must match encode. With ack_val null, only the unknown fields count.
   */
  public int encodedSize(CGroupJoinResp value) {
    return (value.ack_val != null ? e.a(1, value.ack_val) : 0)
        + value.unknownFields().size();
  }

  public void encode(ProtoWriter writer, CGroupJoinResp value) throws EOFException, InterruptedIOException,
      ProtocolException {
    if (value.ack_val != null) e.a(writer, 1, value.ack_val);
    writer.a(value.unknownFields());
  }

  public CGroupJoinResp decode(ProtoReader reader) {
    CGroupJoinRespBuilder builder = new CGroupJoinRespBuilder();
    // The token taken here is handed back after the loop and must bracket all reads.
    long token = reader.a();
    // Reads until the tag is -1. Empty input leaves ack_val null, and a repeated tag keeps the
    // last value.
    for (int tag; (tag = reader.b()) != -1;) {
      switch (tag) {
        case 1: builder.setAckVal(e.b(reader)); break;
        // Any tag other than 1 is read by its field encoding and passed to the builder.
        default: {
          FieldEncoding fieldEncoding = reader.c();
          Object value = fieldEncoding.rawProtoAdapter().b(reader);
          builder.a(tag, fieldEncoding, value);
        }
      }
    }
    reader.a(token);
    return builder.build();
  }
}
