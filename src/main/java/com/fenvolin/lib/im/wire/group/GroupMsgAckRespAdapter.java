package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;

/**
 * Adapter for CGroupMsgAckResp, which declares no fields: only its unknown fields are sized,
 * written and read.
 */
final class GroupMsgAckRespAdapter extends ProtoAdapter {
  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  GroupMsgAckRespAdapter() {
    // Embedded protobuf messages are length-delimited, so this encoding goes with the message
    // type.
    super(FieldEncoding.LENGTH_DELIMITED, CGroupMsgAckResp.class);
  }

  @Override
  public int a(Object value) {
    // The cast is unchecked, so a value of another type throws ClassCastException.
    return computeSize((CGroupMsgAckResp) value);
  }

  @Override
  public void a(com.squareup.wire.d writer, Object value) throws EOFException, InterruptedIOException, ProtocolException {
    writeMessage(writer, (CGroupMsgAckResp) value);
  }

  @Override
  public Object b(com.squareup.wire.c reader) {
    return readMessage(reader);
  }

  /**
   * This is zero when the message carries no unknown fields.
   */
  public int computeSize(CGroupMsgAckResp value) {
    return 0
        + value.unknownFields().size();
  }

  public void writeMessage(com.squareup.wire.d writer, CGroupMsgAckResp value) throws EOFException, InterruptedIOException, ProtocolException {
    writer.a(value.unknownFields());
  }

  public CGroupMsgAckResp readMessage(com.squareup.wire.c reader) {
    CGroupMsgAckRespBuilder builder = new CGroupMsgAckRespBuilder();
    // The token taken here is handed back after the loop, so keep the two calls around the whole
    // loop.
    long token = reader.a();
    // With no declared fields, every tag takes the generic path. The loop stops when reader.b()
    // returns -1.
    for (int tag; (tag = reader.b()) != -1;) {
      FieldEncoding fieldEncoding = reader.c();
      builder.a(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().b(reader));
    }
    reader.a(token);
    return builder.build();
  }
}
