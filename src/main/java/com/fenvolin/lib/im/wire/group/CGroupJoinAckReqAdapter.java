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
 * Field tags are gid 1, join_uid 2, ack_val 3, note 4 and session 5. encodedSize, encode and
 * decode must all use these same numbers.
 */
final class CGroupJoinAckReqAdapter extends ProtoAdapter {
  static {
    // Never runs; only keeps a reference to Predicate.
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  CGroupJoinAckReqAdapter() {
    super(com.squareup.wire.FieldEncoding.LENGTH_DELIMITED, CGroupJoinAckReq.class);
  }

  /**
   * Casts without a check, so a value of any other type throws ClassCastException.
   */
  @Override
  public int a(Object value) {
    return encodedSize((CGroupJoinAckReq) value);
  }

  @Override
  public void a(ProtoWriter writer, Object value) throws EOFException, InterruptedIOException, ProtocolException {
    encode(writer, (CGroupJoinAckReq) value);
  }

  @Override
  public Object b(ProtoReader reader) {
    return decode(reader);
  }

  /**
   * Mirrors encode term for term, with the same null checks and tags, so the size it reports
   * matches the bytes written. With only gid set, every other field term adds 0.
   */
  public int encodedSize(CGroupJoinAckReq value) {
    return (value.gid != null ? j.a(1, value.gid) : 0)
        + (value.join_uid != null ? j.a(2, value.join_uid) : 0)
        + (value.ack_val != null ? e.a(3, value.ack_val) : 0)
        + (value.note != null ? p.a(4, value.note) : 0)
        + (value.session != null ? p.a(5, value.session) : 0)
        + value.unknownFields().size();
  }

  public void encode(ProtoWriter writer, CGroupJoinAckReq value) throws EOFException, InterruptedIOException,
      ProtocolException {
    if (value.gid != null) j.a(writer, 1, value.gid);
    if (value.join_uid != null) j.a(writer, 2, value.join_uid);
    if (value.ack_val != null) e.a(writer, 3, value.ack_val);
    if (value.note != null) p.a(writer, 4, value.note);
    if (value.session != null) p.a(writer, 5, value.session);
    // Unknown fields are written last, after every known tag.
    writer.a(value.unknownFields());
  }

  public CGroupJoinAckReq decode(ProtoReader reader) {
    CGroupJoinAckReqBuilder builder = new CGroupJoinAckReqBuilder();
    // The token taken here is handed back after the loop. Both calls must bracket all field reads.
    long token = reader.a();
    // Reads until the tag is -1, so empty input yields a message with every field null. A repeated
    // tag calls its setter again, so the last value wins.
    for (int tag; (tag = reader.b()) != -1;) {
      switch (tag) {
        case 1: builder.setGid(j.b(reader)); break;
        case 2: builder.setJoinUid(j.b(reader)); break;
        case 3: builder.setAckVal(e.b(reader)); break;
        case 4: builder.setNote(p.b(reader)); break;
        case 5: builder.setSession(p.b(reader)); break;
        // Any tag other than 1 to 5 is read through its own field encoding and handed to the
        // builder with its tag and encoding.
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
