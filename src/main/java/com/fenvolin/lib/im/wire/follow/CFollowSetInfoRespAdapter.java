/*
 * Reads and writes CFollowSetInfoResp through Wire; its one known field is an optional CFollowInfo
 * on tag 1. CFollowInfo.ADAPTER sizes and writes the nested value with its tag and length prefix,
 * and unknown fields are appended after it. decode passes tag-1 records to that adapter and every
 * other tag to the unknown-field store of CFollowSetInfoRespBuilder.
 */
package com.fenvolin.lib.im.wire.follow;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

final class CFollowSetInfoRespAdapter extends ProtoAdapter<CFollowSetInfoResp> {
  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  CFollowSetInfoRespAdapter() {
    super(FieldEncoding.LENGTH_DELIMITED, CFollowSetInfoResp.class);
  }

  @Override
  public int encodedSize(CFollowSetInfoResp value) {
    // Same layout as the request: a 6-byte CFollowInfo yields 8 bytes, and null yields only the
    // unknown-field bytes.
    return (value.follow_info != null ? CFollowInfo.ADAPTER.encodedSizeWithTag(1, value.follow_info) : 0)
        + value.unknownFields().size();
  }

  @Override
  public void encode(ProtoWriter writer, CFollowSetInfoResp value) throws IOException {
    if (value.follow_info != null) CFollowInfo.ADAPTER.encodeWithTag(writer, 1, value.follow_info);
    writer.writeBytes(value.unknownFields());
  }

  @Override
  public CFollowSetInfoResp decode(ProtoReader reader) throws IOException {
    CFollowSetInfoRespBuilder builder = new CFollowSetInfoRespBuilder();
    long token = reader.beginMessage();
    for (int tag; (tag = reader.nextTag()) != -1;) {
      switch (tag) {
        // A repeated tag 1 keeps only the last decoded CFollowInfo.
        case 1: builder.setFollowInfo(CFollowInfo.ADAPTER.decode(reader)); break;
        default: {
          FieldEncoding fieldEncoding = reader.peekFieldEncoding();
          builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
        }
      }
    }
    reader.endMessage(token);
    return builder.build();
  }
}
