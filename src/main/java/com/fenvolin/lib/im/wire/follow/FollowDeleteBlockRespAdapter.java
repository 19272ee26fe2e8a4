/*
 * Converts CFollowDeleteBlockResp to and from protobuf bytes for a message that declares no
 * fields. Every tag read is stored as an unknown field under its own wire encoding and given to
 * FollowDeleteBlockRespBuilder. encode writes those bytes back, so data the code does not name is
 * carried through unchanged.
 */
package com.fenvolin.lib.im.wire.follow;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

final class FollowDeleteBlockRespAdapter extends ProtoAdapter<CFollowDeleteBlockResp> {
  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  FollowDeleteBlockRespAdapter() {
    super(FieldEncoding.LENGTH_DELIMITED, CFollowDeleteBlockResp.class);
  }

  @Override
  public int encodedSize(CFollowDeleteBlockResp value) {
    // Matches encode byte for byte, because only the saved unknown fields are counted.
    return value.unknownFields().size();
  }

  @Override
  public void encode(ProtoWriter writer, CFollowDeleteBlockResp value) throws IOException {
    writer.writeBytes(value.unknownFields());
  }

  @Override
  public CFollowDeleteBlockResp decode(ProtoReader reader) throws IOException {
    FollowDeleteBlockRespBuilder builder = new FollowDeleteBlockRespBuilder();
    long token = reader.beginMessage();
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
