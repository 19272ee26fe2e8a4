/*
 * Wire adapter for CGroupSetMemTypeResp, which has no declared fields. Encoding writes back only
 * its unknown bytes. Decoding treats every tag as unknown, then builds through
 * GroupSetMemTypeRespBuilder.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;

import java.io.IOException;

final class GroupSetMemTypeRespAdapter  extends ProtoAdapter<CGroupSetMemTypeResp> {
  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  GroupSetMemTypeRespAdapter() {
    super(FieldEncoding.LENGTH_DELIMITED, CGroupSetMemTypeResp.class);
  }

  /**
   * Zero when the message carried no unknown fields, which matches the empty output of encode.
   */
  @Override public int encodedSize(CGroupSetMemTypeResp message) {
    return message.unknownFields().size();
  }

  @Override public void encode(com.squareup.wire.ProtoWriter writer, CGroupSetMemTypeResp message) throws IOException {
    writer.writeBytes(message.unknownFields());
  }

  @Override public CGroupSetMemTypeResp decode(com.squareup.wire.ProtoReader reader) throws IOException {
    GroupSetMemTypeRespBuilder builder = new GroupSetMemTypeRespBuilder();
    long token = reader.beginMessage();
    // peekFieldEncoding must run before the value is decoded, so the raw adapter reads the right
    // wire type.
    for (int tag; (tag = reader.nextTag()) != -1;) {
      FieldEncoding fieldEncoding = reader.peekFieldEncoding();
      builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
    }
    reader.endMessage(token);
    return builder.buildResponse();
  }
}
