/*
 * Encodes and decodes CGroupSetInfoResp, a message with no declared fields, so its only content is
 * the raw unknown bytes it carries. encode writes those bytes back verbatim. decode stores every
 * incoming tag as an unknown field, then builds through GroupSetInfoRespBuilder.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;

import java.io.IOException;

final class GroupSetInfoRespAdapter  extends ProtoAdapter<CGroupSetInfoResp> {
  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  GroupSetInfoRespAdapter() {
    super(FieldEncoding.LENGTH_DELIMITED, CGroupSetInfoResp.class);
  }

  /**
   * A message that carries no unknown bytes encodes to zero bytes.
   */
  @Override public int encodedSize(CGroupSetInfoResp message) {
    return message.unknownFields().size();
  }

  @Override public void encode(com.squareup.wire.ProtoWriter writer, CGroupSetInfoResp message) throws IOException {
    writer.writeBytes(message.unknownFields());
  }

  @Override public CGroupSetInfoResp decode(com.squareup.wire.ProtoReader reader) throws IOException {
    GroupSetInfoRespBuilder builder = new GroupSetInfoRespBuilder();
    long token = reader.beginMessage();
    // Every tag takes this path whatever its number; none is interpreted.
    for (int tag; (tag = reader.nextTag()) != -1;) {
      FieldEncoding fieldEncoding = reader.peekFieldEncoding();
      builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
    }
    reader.endMessage(token);
    return builder.buildResponse();
  }
}
