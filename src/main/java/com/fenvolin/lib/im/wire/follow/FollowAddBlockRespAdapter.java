/*
 * Converts CFollowAddBlockResp to and from protobuf bytes for a message that declares no fields of
 * its own. Every tag read is kept as an unknown field and written back as raw bytes. A response
 * carrying data this code does not name therefore still survives a decode and re-encode. decode
 * hands those fields to FollowAddBlockRespBuilder and returns buildResponse.
 */
package com.fenvolin.lib.im.wire.follow;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

final class FollowAddBlockRespAdapter extends ProtoAdapter<CFollowAddBlockResp> {
  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  FollowAddBlockRespAdapter() {
    super(FieldEncoding.LENGTH_DELIMITED, CFollowAddBlockResp.class);
  }

  @Override
  public int encodedSize(CFollowAddBlockResp value) {
    // With no declared fields the size is just the retained unknown bytes, which is zero for an
    // empty response.
    return value.unknownFields().size();
  }

  @Override
  public void encode(ProtoWriter writer, CFollowAddBlockResp value) throws IOException {
    writer.writeBytes(value.unknownFields());
  }

  @Override
  public CFollowAddBlockResp decode(ProtoReader reader) throws IOException {
    FollowAddBlockRespBuilder builder = new FollowAddBlockRespBuilder();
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
