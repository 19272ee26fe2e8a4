/*
 * Wire adapter for CFollowGetListResp, whose only known field is a repeated CFollowInfo on tag 1.
 * The repeated form of CFollowInfo.ADAPTER writes each list element as its own tag-1
 * length-delimited record. decode appends one element per tag-1 record it meets, so list order is
 * kept.
 */
package com.fenvolin.lib.im.wire.follow;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

final class CFollowGetListRespAdapter extends ProtoAdapter<CFollowGetListResp> {
  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  CFollowGetListRespAdapter() {
    super(FieldEncoding.LENGTH_DELIMITED, CFollowGetListResp.class);
  }

  @Override
  public int encodedSize(CFollowGetListResp value) {
    // An empty list contributes 0 bytes. Two entries of 10 bytes each contribute 2 × (1 tag + 1
    // length + 10) = 24 bytes.
    return CFollowInfo.ADAPTER.asRepeated().encodedSizeWithTag(1, value.follow_infos) + value.unknownFields().size();
  }

  @Override
  public void encode(ProtoWriter writer, CFollowGetListResp value) throws IOException {
    if (value.follow_infos != null) CFollowInfo.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.follow_infos);
    writer.writeBytes(value.unknownFields());
  }

  @Override
  public CFollowGetListResp decode(ProtoReader reader) throws IOException {
    CFollowGetListRespBuilder builder = new CFollowGetListRespBuilder();
    long token = reader.beginMessage();
    for (int tag; (tag = reader.nextTag()) != -1;) {
      switch (tag) {
        // followInfos is created in the builder's constructor, so add needs no null check. Each
        // CFollowInfo.ADAPTER.decode reads the bytes of one length-limited nested message.
        case 1: builder.followInfos.add(CFollowInfo.ADAPTER.decode(reader)); break;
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
