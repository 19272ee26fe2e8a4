/*
 * Encodes and decodes CFollowGetListReq for Wire. It has two optional unsigned 32-bit fields,
 * limit on tag 1 and page on tag 2, and carries any unknown fields through unchanged. decode
 * collects values in a FollowGetListReqBuilder and builds the request once the message's bytes are
 * exhausted.
 */
package com.fenvolin.lib.im.wire.follow;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

final class CFollowGetListReqAdapter extends ProtoAdapter<CFollowGetListReq> {
  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  CFollowGetListReqAdapter() {
    super(FieldEncoding.LENGTH_DELIMITED, CFollowGetListReq.class);
  }

  @Override
  public int encodedSize(CFollowGetListReq value) {
    // uint32 varints take 1 to 5 bytes. limit 20 costs 2 bytes with its tag, and page 200 costs 3
    // because 200 is above 127 and needs a second varint byte.
    return (value.limit != null ? ProtoAdapter.UINT32.encodedSizeWithTag(1, value.limit) : 0)
        + (value.page != null ? ProtoAdapter.UINT32.encodedSizeWithTag(2, value.page) : 0)
        + value.unknownFields().size();
  }

  @Override
  public void encode(ProtoWriter writer, CFollowGetListReq value) throws IOException {
    if (value.limit != null) UINT32.encodeWithTag(writer, 1, value.limit);
    if (value.page != null) UINT32.encodeWithTag(writer, 2, value.page);
    // Unknown bytes go after the known fields, matching the unknownFields().size() term in
    // encodedSize.
    writer.writeBytes(value.unknownFields());
  }

  @Override
  public CFollowGetListReq decode(ProtoReader reader) throws IOException {
    FollowGetListReqBuilder builder = new FollowGetListReqBuilder();
    long token = reader.beginMessage();
    for (int tag; (tag = reader.nextTag()) != -1;) {
      switch (tag) {
        case 1: builder.setLimit(UINT32.decode(reader)); break;
        case 2: builder.setPage(UINT32.decode(reader)); break;
        default: {
          FieldEncoding fieldEncoding = reader.peekFieldEncoding();
          // Unrecognized tags are stored rather than dropped, so encode writes them out again.
          builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
        }
      }
    }
    reader.endMessage(token);
    return builder.build();
  }
}
