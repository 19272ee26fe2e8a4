/*
 * Converts CFollowAddReq to and from protobuf bytes, with add_uid as an optional unsigned 64-bit
 * field under tag 1. encode writes the field when non-null and then the retained unknown bytes,
 * and encodedSize counts exactly those parts. decode gathers them into a FollowAddReqBuilder
 * before calling buildRequest.
 */
package com.fenvolin.lib.im.wire.follow;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

final class FollowAddReqAdapter extends ProtoAdapter<CFollowAddReq> {
  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  FollowAddReqAdapter() {
    super(FieldEncoding.LENGTH_DELIMITED, CFollowAddReq.class);
  }

  @Override
  public int encodedSize(CFollowAddReq value) {
    // Example: a null add_uid and no unknown fields give a size of 0, and encode then writes
    // nothing.
    return (value.add_uid != null ? UINT64.encodedSizeWithTag(1, value.add_uid) : 0)
        + value.unknownFields().size();
  }

  @Override
  public void encode(ProtoWriter writer, CFollowAddReq value) throws IOException {
    if (value.add_uid != null) {
      UINT64.encodeWithTag(writer, 1, value.add_uid);
    }
    writer.writeBytes(value.unknownFields());
  }

  @Override
  public CFollowAddReq decode(ProtoReader reader) throws IOException {
    FollowAddReqBuilder builder = new FollowAddReqBuilder();
    long token = reader.beginMessage();
    // Reading stops when nextTag returns -1, and endMessage then closes the span that beginMessage
    // opened.
    for (int tag; (tag = reader.nextTag()) != -1;) {
      switch (tag) {
        case 1: builder.setAddUid(UINT64.decode(reader)); break;
        default: {
          FieldEncoding fieldEncoding = reader.peekFieldEncoding();
          builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
        }
      }
    }
    reader.endMessage(token);
    return builder.buildRequest();
  }
}
