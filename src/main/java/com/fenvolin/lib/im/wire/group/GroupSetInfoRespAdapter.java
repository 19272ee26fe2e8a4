package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;

/**
 * CGroupSetInfoResp declares no fields, so its size and output are its unknown fields alone.
 */
final class GroupSetInfoRespAdapter  extends ProtoAdapter<CGroupSetInfoResp> {
  static {
    // Never runs: Boolean.FALSE unboxes to false.
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  GroupSetInfoRespAdapter() {
    super(FieldEncoding.LENGTH_DELIMITED, CGroupSetInfoResp.class);
  }

  @Override public int a(CGroupSetInfoResp message) {
    return message.unknownFields().size();
  }

  @Override public void a(com.squareup.wire.d writer, CGroupSetInfoResp message)
      throws EOFException, InterruptedIOException, ProtocolException {
    writer.a(message.unknownFields());
  }

  @Override public CGroupSetInfoResp b(com.squareup.wire.c reader) {
    GroupSetInfoRespBuilder builder = new GroupSetInfoRespBuilder();
    long token = reader.a();
    // With no known tags there is no switch. Every tag read goes to builder.a with its encoding.
    for (int tag; (tag = reader.b()) != -1;) {
      FieldEncoding fieldEncoding = reader.c();
      builder.a(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().b(reader));
    }
    reader.a(token);
    return builder.buildResponse();
  }
}
