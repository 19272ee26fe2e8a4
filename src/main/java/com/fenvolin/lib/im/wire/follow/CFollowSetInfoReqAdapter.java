/*
 * Wire adapter for CFollowSetInfoReq, which wraps one optional CFollowInfo on tag 1. Size and
 * encoding are delegated to CFollowInfo.ADAPTER, which puts the tag and a length prefix ahead of
 * the nested bytes. decode hands the reader to that adapter for tag 1 and then builds through
 * CFollowSetInfoReqBuilder.
 */
package com.fenvolin.lib.im.wire.follow;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

final class CFollowSetInfoReqAdapter extends ProtoAdapter<CFollowSetInfoReq> {
  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  CFollowSetInfoReqAdapter() {
    super(FieldEncoding.LENGTH_DELIMITED, CFollowSetInfoReq.class);
  }

  @Override
  public int encodedSize(CFollowSetInfoReq value) {
    // A nested CFollowInfo of 6 bytes costs 1 tag byte + 1 length byte + 6 = 8; a null follow_info
    // costs 0.
    return (value.follow_info != null ? CFollowInfo.ADAPTER.encodedSizeWithTag(1, value.follow_info) : 0)
        + value.unknownFields().size();
  }

  @Override
  public void encode(ProtoWriter writer, CFollowSetInfoReq value) throws IOException {
    if (value.follow_info != null) CFollowInfo.ADAPTER.encodeWithTag(writer, 1, value.follow_info);
    writer.writeBytes(value.unknownFields());
  }

  @Override
  public CFollowSetInfoReq decode(ProtoReader reader) throws IOException {
    CFollowSetInfoReqBuilder builder = new CFollowSetInfoReqBuilder();
    long token = reader.beginMessage();
    for (int tag; (tag = reader.nextTag()) != -1;) {
      switch (tag) {
        // If tag 1 appears more than once, the last nested message replaces the earlier one rather
        // than merging with it.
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
