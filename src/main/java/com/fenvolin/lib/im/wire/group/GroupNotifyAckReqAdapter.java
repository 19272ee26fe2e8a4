package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;

/**
 * Adapter for CGroupNotifyAckReq. Tag 1 is gid and tag 2 is ack_msgid. Changing a tag breaks
 * exchange with peers.
 */
final class GroupNotifyAckReqAdapter extends ProtoAdapter {
  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  GroupNotifyAckReqAdapter() {
    super(FieldEncoding.LENGTH_DELIMITED, CGroupNotifyAckReq.class);
  }

  @Override
  public int a(Object value) {
    // The cast is unchecked, so a value of another type throws ClassCastException.
    return computeSize((CGroupNotifyAckReq) value);
  }

  @Override
  public void a(com.squareup.wire.d writer, Object value) throws EOFException, InterruptedIOException, ProtocolException {
    writeMessage(writer, (CGroupNotifyAckReq) value);
  }

  @Override
  public Object b(com.squareup.wire.c reader) {
    return readMessage(reader);
  }

  /**
   * This must match writeMessage field for field, including the null checks.
   */
  public int computeSize(CGroupNotifyAckReq value) {
    return (value.gid != null ? j.a(1, value.gid) : 0)
        + (value.ack_msgid != null ? j.a(2, value.ack_msgid) : 0)
        + value.unknownFields().size();
  }

  /**
   * Null fields are skipped. Unknown fields are written after the known ones.
   */
  public void writeMessage(com.squareup.wire.d writer, CGroupNotifyAckReq value) throws EOFException, InterruptedIOException, ProtocolException {
    if (value.gid != null) j.a(writer, 1, value.gid);
    if (value.ack_msgid != null) j.a(writer, 2, value.ack_msgid);
    writer.a(value.unknownFields());
  }

  public CGroupNotifyAckReq readMessage(com.squareup.wire.c reader) {
    GroupNotifyAckReqBuilder builder = new GroupNotifyAckReqBuilder();
    long token = reader.a();
    // A repeated tag overwrites the earlier value. The loop ends when reader.b() returns -1.
    for (int tag; (tag = reader.b()) != -1;) {
      switch (tag) {
        case 1: builder.setGid(j.b(reader)); break;
        case 2: builder.setAckMsgid(j.b(reader)); break;
        // Other tags are decoded by their encoding and handed to the builder.
        default: {
          FieldEncoding fieldEncoding = reader.c();
          builder.a(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().b(reader));
        }
      }
    }
    reader.a(token);
    return builder.build();
  }
}
