package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;

/**
 * Adapter for CGroupSetAdminReq. Its only field is admin_uid under tag 1.
 */
final class GroupSetAdminReqAdapter extends ProtoAdapter {
  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  GroupSetAdminReqAdapter() {
    super(FieldEncoding.LENGTH_DELIMITED, CGroupSetAdminReq.class);
  }

  @Override
  public int a(Object value) {
    // The cast is unchecked, so a value of another type throws ClassCastException.
    return computeSize((CGroupSetAdminReq) value);
  }

  @Override
  public void a(com.squareup.wire.d writer, Object value) throws EOFException, InterruptedIOException, ProtocolException {
    writeMessage(writer, (CGroupSetAdminReq) value);
  }

  @Override
  public Object b(com.squareup.wire.c reader) {
    return readMessage(reader);
  }

  /**
   * This must match writeMessage, including the null check on admin_uid.
   */
  public int computeSize(CGroupSetAdminReq value) {
    return (value.admin_uid != null ? j.a(1, value.admin_uid) : 0)
        + value.unknownFields().size();
  }

  public void writeMessage(com.squareup.wire.d writer, CGroupSetAdminReq value) throws EOFException, InterruptedIOException, ProtocolException {
    if (value.admin_uid != null) j.a(writer, 1, value.admin_uid);
    writer.a(value.unknownFields());
  }

  public CGroupSetAdminReq readMessage(com.squareup.wire.c reader) {
    GroupSetAdminReqBuilder builder = new GroupSetAdminReqBuilder();
    long token = reader.a();
    // A repeated tag 1 overwrites the earlier value. The loop ends when reader.b() returns -1.
    for (int tag; (tag = reader.b()) != -1;) {
      switch (tag) {
        case 1: builder.setAdminUid(j.b(reader)); break;
        // Other tags are decoded by their encoding and handed to the builder.
        default: {
          FieldEncoding fieldEncoding = reader.c();
          builder.a(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().b(reader));
        }
      }
    }
    // This hands back the token taken before the loop, so keep the pair around the whole loop.
    reader.a(token);
    return builder.build();
  }
}
