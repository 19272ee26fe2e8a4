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
 * Tags are gid 1 and ack_msgid 2, and must agree across encodedSize, encode and decode.
 */
final class CGroupMsgAckReqAdapter extends ProtoAdapter {
  static {
    // Never runs; only keeps a reference to Predicate.
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  CGroupMsgAckReqAdapter() {
    super(com.squareup.wire.FieldEncoding.LENGTH_DELIMITED, CGroupMsgAckReq.class);
  }

  @Override
  public int a(Object value) {
    return encodedSize((CGroupMsgAckReq) value);
  }

  @Override
  public void a(ProtoWriter writer, Object value) throws EOFException, InterruptedIOException, ProtocolException {
    encode(writer, (CGroupMsgAckReq) value);
  }

  @Override
  public Object b(ProtoReader reader) {
    return decode(reader);
  }

  /**
   * Mirrors encode term for term. With both fields null, the size is just the unknown fields.
   */
  public int encodedSize(CGroupMsgAckReq value) {
    return (value.gid != null ? j.a(1, value.gid) : 0)
        + (value.ack_msgid != null ? j.a(2, value.ack_msgid) : 0)
        + value.unknownFields().size();
  }

  public void encode(ProtoWriter writer, CGroupMsgAckReq value) throws EOFException, InterruptedIOException,
      ProtocolException {
    if (value.gid != null) j.a(writer, 1, value.gid);
    if (value.ack_msgid != null) j.a(writer, 2, value.ack_msgid);
    // Unknown fields are written last, after every known tag.
    writer.a(value.unknownFields());
  }

  public CGroupMsgAckReq decode(ProtoReader reader) {
    CGroupMsgAckReqBuilder builder = new CGroupMsgAckReqBuilder();
    // The token taken here is handed back after the loop and must bracket all reads.
    long token = reader.a();
    // Reads until the tag is -1. A repeated tag overwrites, so the last value wins.
    for (int tag; (tag = reader.b()) != -1;) {
      switch (tag) {
        case 1: builder.setGid(j.b(reader)); break;
        case 2: builder.setAckMsgid(j.b(reader)); break;
        // Any tag other than 1 or 2 is read by its field encoding and passed to the builder.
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
