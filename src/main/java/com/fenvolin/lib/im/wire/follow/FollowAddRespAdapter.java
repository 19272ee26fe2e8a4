/*
 * Converts CFollowAddResp to and from protobuf bytes for a message with no declared fields. decode
 * keeps every tag as an unknown field under its peeked wire encoding and passes them to
 * FollowAddRespBuilder. encode and encodedSize then deal only with those saved bytes, so what was
 * read is what gets written.
 */
package com.fenvolin.lib.im.wire.follow;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

final class FollowAddRespAdapter extends ProtoAdapter<CFollowAddResp> {
  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  FollowAddRespAdapter() {
    super(FieldEncoding.LENGTH_DELIMITED, CFollowAddResp.class);
  }

  @Override
  public int encodedSize(CFollowAddResp value) {
    return value.unknownFields().size();
  }

  @Override
  public void encode(ProtoWriter writer, CFollowAddResp value) throws IOException {
    writer.writeBytes(value.unknownFields());
  }

  @Override
  public CFollowAddResp decode(ProtoReader reader) throws IOException {
    FollowAddRespBuilder builder = new FollowAddRespBuilder();
    long token = reader.beginMessage();
    // There are no case labels, so every tag falls to default.
    for (int tag; (tag = reader.nextTag()) != -1;) {
      switch (tag) {
        default: {
          FieldEncoding fieldEncoding = reader.peekFieldEncoding();
          builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
        }
      }
    }
    reader.endMessage(token);
    return builder.buildResponse();
  }
}
