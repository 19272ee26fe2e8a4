package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;

/**
 * Tags 1 to 5 are shared by computeSize, writeTo and readFrom, and must stay in agreement.
 */
final class CGroupJoinAckNotifyAdapter extends ProtoAdapter {
  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  CGroupJoinAckNotifyAdapter() {
    super(FieldEncoding.LENGTH_DELIMITED, CGroupJoinAckNotify.class);
  }

  @Override
  public int a(Object value) {
    return computeSize((CGroupJoinAckNotify) value);
  }

  @Override
  public void a(com.squareup.wire.d writer, Object value)
      throws EOFException, InterruptedIOException, ProtocolException {
    writeTo(writer, (CGroupJoinAckNotify) value);
  }

  @Override
  public Object b(com.squareup.wire.c reader) {
    return readFrom(reader);
  }

  /**
   * Must add up to what writeTo emits. A null field counts 0 here and is skipped there.
   */
  public int computeSize(CGroupJoinAckNotify value) {
    return (value.gid != null ? ProtoAdapter.j.a(1, value.gid) : 0)
        + (value.from_uid != null ? ProtoAdapter.j.a(2, value.from_uid) : 0)
        + (value.join_uid != null ? ProtoAdapter.j.a(3, value.join_uid) : 0)
        + (value.ack_val != null ? ProtoAdapter.e.a(4, value.ack_val) : 0)
        + (value.note != null ? ProtoAdapter.p.a(5, value.note) : 0)
        + value.unknownFields().size();
  }

  public void writeTo(com.squareup.wire.d writer, CGroupJoinAckNotify value)
      throws EOFException, InterruptedIOException, ProtocolException {
    if (value.gid != null) ProtoAdapter.j.a(writer, 1, value.gid);
    if (value.from_uid != null) ProtoAdapter.j.a(writer, 2, value.from_uid);
    // from_uid and join_uid use the same adapter, so only the tag number keeps them apart.
    if (value.join_uid != null) ProtoAdapter.j.a(writer, 3, value.join_uid);
    if (value.ack_val != null) ProtoAdapter.e.a(writer, 4, value.ack_val);
    if (value.note != null) ProtoAdapter.p.a(writer, 5, value.note);
    writer.a(value.unknownFields());
  }

  public CGroupJoinAckNotify readFrom(com.squareup.wire.c reader) {
    CGroupJoinAckNotifyBuilder builder = new CGroupJoinAckNotifyBuilder();
    long token = reader.a();
    // Fields are matched by tag. A repeated tag overwrites the earlier value, and an empty body
    // leaves every builder field null.
    for (int tag; (tag = reader.b()) != -1;) {
      switch (tag) {
        case 1: builder.setGid(ProtoAdapter.j.b(reader)); break;
        case 2: builder.setFromUid(ProtoAdapter.j.b(reader)); break;
        case 3: builder.setJoinUid(ProtoAdapter.j.b(reader)); break;
        case 4: builder.setAckVal(ProtoAdapter.e.b(reader)); break;
        case 5: builder.setNote(ProtoAdapter.p.b(reader)); break;
        // Any other tag is consumed with its raw adapter so the loop keeps going.
        default: {
          FieldEncoding fieldEncoding = reader.c();
          builder.a(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().b(reader));
        }
      }
    }
    reader.a(token);
    return builder.buildNotify();
  }
}
