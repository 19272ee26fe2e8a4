/*
 * Converts CFollowDeleteBlockReq to and from protobuf bytes, with block_uid as an optional
 * unsigned 64-bit field under tag 1, laid out the same way as the add-block request. encode writes
 * the field if non-null and then the saved unknown bytes, and encodedSize adds up those same
 * parts. decode feeds FollowDeleteBlockReqBuilder and ends with buildRequest.
 */
package com.fenvolin.lib.im.wire.follow;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

final class FollowDeleteBlockReqAdapter extends ProtoAdapter<CFollowDeleteBlockReq> {
  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  FollowDeleteBlockReqAdapter() {
    super(FieldEncoding.LENGTH_DELIMITED, CFollowDeleteBlockReq.class);
  }

  @Override
  public int encodedSize(CFollowDeleteBlockReq value) {
    return (value.block_uid != null ? UINT64.encodedSizeWithTag(1, value.block_uid) : 0)
        + value.unknownFields().size();
  }

  @Override
  public void encode(ProtoWriter writer, CFollowDeleteBlockReq value) throws IOException {
    if (value.block_uid != null) {
      UINT64.encodeWithTag(writer, 1, value.block_uid);
    }
    writer.writeBytes(value.unknownFields());
  }

  @Override
  public CFollowDeleteBlockReq decode(ProtoReader reader) throws IOException {
    FollowDeleteBlockReqBuilder builder = new FollowDeleteBlockReqBuilder();
    long token = reader.beginMessage();
    for (int tag; (tag = reader.nextTag()) != -1;) {
      switch (tag) {
        // UINT64 reads a varint into a Java Long. If tag 1 repeats, the last value read is the one
        // kept.
        case 1: builder.setBlockUid(UINT64.decode(reader)); break;
        default: {
          FieldEncoding fieldEncoding = reader.peekFieldEncoding();
          // Unrecognised tags are read raw by their wire encoding and stored, so a later encode
          // writes them back.
          builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
        }
      }
    }
    reader.endMessage(token);
    return builder.buildRequest();
  }
}
