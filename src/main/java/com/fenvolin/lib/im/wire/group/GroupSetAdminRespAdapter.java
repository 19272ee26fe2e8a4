package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;

/**
 * Adapter for CGroupSetAdminResp, which declares no fields. Only unknown fields are sized, written
 * and read.
 */
final class GroupSetAdminRespAdapter extends ProtoAdapter {
  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  GroupSetAdminRespAdapter() {
    super(FieldEncoding.LENGTH_DELIMITED, CGroupSetAdminResp.class);
  }

  @Override
  public int a(Object value) {
    // The cast is unchecked, so a value of another type throws ClassCastException.
    return computeSize((CGroupSetAdminResp) value);
  }

  @Override
  public void a(com.squareup.wire.d writer, Object value) throws EOFException, InterruptedIOException, ProtocolException {
    writeMessage(writer, (CGroupSetAdminResp) value);
  }

  @Override
  public Object b(com.squareup.wire.c reader) {
    return readMessage(reader);
  }

  /**
   * This is zero when the message carries no unknown fields.
   */
  public int computeSize(CGroupSetAdminResp value) {
    return 0
        + value.unknownFields().size();
  }

  public void writeMessage(com.squareup.wire.d writer, CGroupSetAdminResp value) throws EOFException, InterruptedIOException, ProtocolException {
    writer.a(value.unknownFields());
  }

  public CGroupSetAdminResp readMessage(com.squareup.wire.c reader) {
    GroupSetAdminRespBuilder builder = new GroupSetAdminRespBuilder();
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
