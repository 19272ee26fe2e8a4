/*
 * Converts CFollowAddBlockReq to and from protobuf bytes, carrying block_uid as an optional
 * unsigned 64-bit field under tag 1. encodedSize and encode cover the same parts in the same
 * order: the field if non-null, then the retained unknown bytes. decode fills a
 * FollowAddBlockReqBuilder and finishes with buildRequest.
 */
package com.fenvolin.lib.im.wire.follow;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

final class FollowAddBlockReqAdapter extends ProtoAdapter<CFollowAddBlockReq> {
  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  FollowAddBlockReqAdapter() {
    super(FieldEncoding.LENGTH_DELIMITED, CFollowAddBlockReq.class);
  }

  @Override
  public int encodedSize(CFollowAddBlockReq value) {
    // The total must equal what encode writes, since Wire uses this size as the length prefix when
    // the message is nested.
    return (value.block_uid != null ? UINT64.encodedSizeWithTag(1, value.block_uid) : 0)
        + value.unknownFields().size();
  }

  @Override
  public void encode(ProtoWriter writer, CFollowAddBlockReq value) throws IOException {
    if (value.block_uid != null) {
      UINT64.encodeWithTag(writer, 1, value.block_uid);
    }
    writer.writeBytes(value.unknownFields());
  }

  @Override
  public CFollowAddBlockReq decode(ProtoReader reader) throws IOException {
    FollowAddBlockReqBuilder builder = new FollowAddBlockReqBuilder();
    long token = reader.beginMessage();
    // A repeated tag 1 overwrites the earlier value through setBlockUid, so the last one read
    // wins.
    for (int tag; (tag = reader.nextTag()) != -1;) {
      switch (tag) {
        case 1: builder.setBlockUid(UINT64.decode(reader)); break;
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
