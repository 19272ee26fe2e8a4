/*
 * Converts CFollowDeleteContactResp to and from protobuf bytes for a message with no declared
 * fields. decode stores each tag it meets as an unknown field under its peeked wire encoding and
 * hands the set to FollowDeleteContactRespBuilder. encode writes those bytes back out and
 * encodedSize reports their length, so a decode followed by an encode keeps everything that was
 * read.
 */
package com.fenvolin.lib.im.wire.follow;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

final class FollowDeleteContactRespAdapter extends ProtoAdapter<CFollowDeleteContactResp> {
  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  FollowDeleteContactRespAdapter() {
    super(FieldEncoding.LENGTH_DELIMITED, CFollowDeleteContactResp.class);
  }

  @Override
  public int encodedSize(CFollowDeleteContactResp value) {
    return value.unknownFields().size();
  }

  @Override
  public void encode(ProtoWriter writer, CFollowDeleteContactResp value) throws IOException {
    writer.writeBytes(value.unknownFields());
  }

  @Override
  public CFollowDeleteContactResp decode(ProtoReader reader) throws IOException {
    FollowDeleteContactRespBuilder builder = new FollowDeleteContactRespBuilder();
    long token = reader.beginMessage();
    for (int tag; (tag = reader.nextTag()) != -1;) {
      switch (tag) {
        default: {
          FieldEncoding fieldEncoding = reader.peekFieldEncoding();
          builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
        }
      }
    }
    // endMessage takes the token from beginMessage and closes this message's bytes before the
    // builder runs.
    reader.endMessage(token);
    return builder.buildResponse();
  }
}
