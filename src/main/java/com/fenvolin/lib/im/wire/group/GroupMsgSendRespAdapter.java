package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;

/**
 * Adapter for CGroupMsgSendResp. Tag 1 is msgid and tag 2 is msg_time. Changing a tag breaks
 * exchange with peers.
 */
final class GroupMsgSendRespAdapter extends ProtoAdapter {
  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  GroupMsgSendRespAdapter() {
    super(FieldEncoding.LENGTH_DELIMITED, CGroupMsgSendResp.class);
  }

  @Override
  public int a(Object value) {
    // The cast is unchecked, so a value of another type throws ClassCastException.
    return computeSize((CGroupMsgSendResp) value);
  }

  @Override
  public void a(com.squareup.wire.d writer, Object value) throws EOFException, InterruptedIOException, ProtocolException {
    writeMessage(writer, (CGroupMsgSendResp) value);
  }

  @Override
  public Object b(com.squareup.wire.c reader) {
    return readMessage(reader);
  }

  /**
   * This must match writeMessage field for field, including the null checks.
   */
  public int computeSize(CGroupMsgSendResp value) {
    return (value.msgid != null ? j.a(1, value.msgid) : 0)
        + (value.msg_time != null ? j.a(2, value.msg_time) : 0)
        + value.unknownFields().size();
  }

  /**
   * Null fields are skipped. Unknown fields are written after the known ones.
   */
  public void writeMessage(com.squareup.wire.d writer, CGroupMsgSendResp value) throws EOFException, InterruptedIOException, ProtocolException {
    if (value.msgid != null) j.a(writer, 1, value.msgid);
    if (value.msg_time != null) j.a(writer, 2, value.msg_time);
    writer.a(value.unknownFields());
  }

  public CGroupMsgSendResp readMessage(com.squareup.wire.c reader) {
    GroupMsgSendRespBuilder builder = new GroupMsgSendRespBuilder();
    long token = reader.a();
    // A repeated tag overwrites the earlier value. The loop ends when reader.b() returns -1.
    for (int tag; (tag = reader.b()) != -1;) {
      switch (tag) {
        case 1: builder.setMsgid(j.b(reader)); break;
        case 2: builder.setMsgTime(j.b(reader)); break;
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
