package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;

/**
 * Adapter for CGroupNotifyAckResp, which declares no fields. Only unknown fields are sized,
 * written and read.
 */
final class GroupNotifyAckRespAdapter extends ProtoAdapter {
  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  GroupNotifyAckRespAdapter() {
    super(FieldEncoding.LENGTH_DELIMITED, CGroupNotifyAckResp.class);
  }

  @Override
  public int a(Object value) {
    // The cast is unchecked, so a value of another type throws ClassCastException.
    return computeSize((CGroupNotifyAckResp) value);
  }

  @Override
  public void a(com.squareup.wire.d writer, Object value) throws EOFException, InterruptedIOException, ProtocolException {
    writeMessage(writer, (CGroupNotifyAckResp) value);
  }

  @Override
  public Object b(com.squareup.wire.c reader) {
    return readMessage(reader);
  }

  /**
   * This is zero when the message carries no unknown fields.
   */
  public int computeSize(CGroupNotifyAckResp value) {
    return 0
        + value.unknownFields().size();
  }

  public void writeMessage(com.squareup.wire.d writer, CGroupNotifyAckResp value) throws EOFException, InterruptedIOException, ProtocolException {
    writer.a(value.unknownFields());
  }

  public CGroupNotifyAckResp readMessage(com.squareup.wire.c reader) {
    GroupNotifyAckRespBuilder builder = new GroupNotifyAckRespBuilder();
    long token = reader.a();
    // Every tag takes the generic path. The token from before the loop is handed back after it.
    for (int tag; (tag = reader.b()) != -1;) {
      FieldEncoding fieldEncoding = reader.c();
      builder.a(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().b(reader));
    }
    reader.a(token);
    return builder.build();
  }
}
