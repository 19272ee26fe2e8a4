/*
 * Converts CFollowDeleteContactReq to and from protobuf bytes, with uid as an optional unsigned
 * 64-bit field under tag 1. encode and encodedSize walk the same parts: the uid when non-null,
 * then the saved unknown bytes. decode fills FollowDeleteContactReqBuilder and returns
 * buildRequest.
 */
package com.fenvolin.lib.im.wire.follow;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

final class FollowDeleteContactReqAdapter extends ProtoAdapter<CFollowDeleteContactReq> {
  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  FollowDeleteContactReqAdapter() {
    super(FieldEncoding.LENGTH_DELIMITED, CFollowDeleteContactReq.class);
  }

  @Override
  public int encodedSize(CFollowDeleteContactReq value) {
    // The uid costs one tag byte plus a varint of 1 to 10 bytes, so a uid of 300 adds 1 + 2 = 3
    // bytes.
    return (value.uid != null ? UINT64.encodedSizeWithTag(1, value.uid) : 0)
        + value.unknownFields().size();
  }

  @Override
  public void encode(ProtoWriter writer, CFollowDeleteContactReq value) throws IOException {
    if (value.uid != null) {
      UINT64.encodeWithTag(writer, 1, value.uid);
    }
    writer.writeBytes(value.unknownFields());
  }

  @Override
  public CFollowDeleteContactReq decode(ProtoReader reader) throws IOException {
    FollowDeleteContactReqBuilder builder = new FollowDeleteContactReqBuilder();
    long token = reader.beginMessage();
    for (int tag; (tag = reader.nextTag()) != -1;) {
      switch (tag) {
        case 1: builder.setUid(UINT64.decode(reader)); break;
        // Unrecognised tags are read raw by their wire encoding and kept so that encode can write
        // them back.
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
