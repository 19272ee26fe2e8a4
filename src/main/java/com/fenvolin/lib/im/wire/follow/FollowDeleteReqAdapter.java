/*
 * Converts CFollowDeleteReq to and from protobuf bytes, carrying del_uid as an optional unsigned
 * 64-bit field under tag 1. encode writes del_uid when non-null and then the saved unknown bytes.
 * encodedSize sums the same parts, so a nesting writer gets a correct length. decode fills
 * FollowDeleteReqBuilder before calling buildRequest.
 */
package com.fenvolin.lib.im.wire.follow;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

final class FollowDeleteReqAdapter extends ProtoAdapter<CFollowDeleteReq> {
  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  FollowDeleteReqAdapter() {
    super(FieldEncoding.LENGTH_DELIMITED, CFollowDeleteReq.class);
  }

  @Override
  public int encodedSize(CFollowDeleteReq value) {
    // With del_uid set to 1 and no unknown fields the size is 2: one tag byte and a one-byte
    // varint.
    return (value.del_uid != null ? UINT64.encodedSizeWithTag(1, value.del_uid) : 0)
        + value.unknownFields().size();
  }

  @Override
  public void encode(ProtoWriter writer, CFollowDeleteReq value) throws IOException {
    if (value.del_uid != null) {
      UINT64.encodeWithTag(writer, 1, value.del_uid);
    }
    writer.writeBytes(value.unknownFields());
  }

  @Override
  public CFollowDeleteReq decode(ProtoReader reader) throws IOException {
    FollowDeleteReqBuilder builder = new FollowDeleteReqBuilder();
    long token = reader.beginMessage();
    for (int tag; (tag = reader.nextTag()) != -1;) {
      switch (tag) {
        case 1: builder.setDelUid(UINT64.decode(reader)); break;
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
