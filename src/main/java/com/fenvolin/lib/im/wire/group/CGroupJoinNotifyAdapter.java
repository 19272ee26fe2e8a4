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
 * Tags here are gid 1, join_uid 2, note 3, session 4 and msgid 5. They differ from
 * CGroupJoinAckReq, where note is 4 and session is 5. Copying numbers between the two adapters
 * would mix up fields.
 */
final class CGroupJoinNotifyAdapter extends ProtoAdapter {
  static {
    // Never runs; only keeps a reference to Predicate.
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  CGroupJoinNotifyAdapter() {
    super(com.squareup.wire.FieldEncoding.LENGTH_DELIMITED, CGroupJoinNotify.class);
  }

  @Override
  public int a(Object value) {
    return encodedSize((CGroupJoinNotify) value);
  }

  @Override
  public void a(ProtoWriter writer, Object value) throws EOFException, InterruptedIOException, ProtocolException {
    encode(writer, (CGroupJoinNotify) value);
  }

  @Override
  public Object b(ProtoReader reader) {
    return decode(reader);
  }

  /**
   * Must keep the same null checks and tags as encode so the reported size matches the bytes
   * written.
   */
  public int encodedSize(CGroupJoinNotify value) {
    return (value.gid != null ? j.a(1, value.gid) : 0)
        + (value.join_uid != null ? j.a(2, value.join_uid) : 0)
        + (value.note != null ? p.a(3, value.note) : 0)
        + (value.session != null ? p.a(4, value.session) : 0)
        + (value.msgid != null ? j.a(5, value.msgid) : 0)
        + value.unknownFields().size();
  }

  public void encode(ProtoWriter writer, CGroupJoinNotify value) throws EOFException, InterruptedIOException,
      ProtocolException {
    if (value.gid != null) j.a(writer, 1, value.gid);
    if (value.join_uid != null) j.a(writer, 2, value.join_uid);
    if (value.note != null) p.a(writer, 3, value.note);
    if (value.session != null) p.a(writer, 4, value.session);
    if (value.msgid != null) j.a(writer, 5, value.msgid);
    // Unknown fields are written last, after every known tag.
    writer.a(value.unknownFields());
  }

  public CGroupJoinNotify decode(ProtoReader reader) {
    CGroupJoinNotifyBuilder builder = new CGroupJoinNotifyBuilder();
    // The token taken here is handed back after the loop and must bracket all field reads.
    long token = reader.a();
    // Reads until the tag is -1. Empty input gives all fields null, and a repeated tag keeps its
    // last value.
    for (int tag; (tag = reader.b()) != -1;) {
      switch (tag) {
        case 1: builder.setGid(j.b(reader)); break;
        case 2: builder.setJoinUid(j.b(reader)); break;
        case 3: builder.setNote(p.b(reader)); break;
        case 4: builder.setSession(p.b(reader)); break;
        case 5: builder.setMsgid(j.b(reader)); break;
        // Any tag outside 1 to 5 is read by its own field encoding and passed to the builder.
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
