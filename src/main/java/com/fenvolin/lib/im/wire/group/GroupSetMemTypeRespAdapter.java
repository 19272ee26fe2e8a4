package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;

/**
 * Adapter for a message with no declared fields, so size and write handle the unknown fields only.
 */
final class GroupSetMemTypeRespAdapter  extends ProtoAdapter<CGroupSetMemTypeResp> {
  static {
    // Never runs: Boolean.FALSE unboxes to false.
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  GroupSetMemTypeRespAdapter() {
    super(FieldEncoding.LENGTH_DELIMITED, CGroupSetMemTypeResp.class);
  }

  @Override public int a(CGroupSetMemTypeResp message) {
    return message.unknownFields().size();
  }

  @Override public void a(com.squareup.wire.d writer, CGroupSetMemTypeResp message)
      throws EOFException, InterruptedIOException, ProtocolException {
    writer.a(message.unknownFields());
  }

  @Override public CGroupSetMemTypeResp b(com.squareup.wire.c reader) {
    GroupSetMemTypeRespBuilder builder = new GroupSetMemTypeRespBuilder();
    long token = reader.a();
    // Every tag is unknown here. Each one is read with its own encoding and passed to builder.a
    // until -1.
    for (int tag; (tag = reader.b()) != -1;) {
      FieldEncoding fieldEncoding = reader.c();
      builder.a(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().b(reader));
    }
    reader.a(token);
    return builder.buildResponse();
  }
}
