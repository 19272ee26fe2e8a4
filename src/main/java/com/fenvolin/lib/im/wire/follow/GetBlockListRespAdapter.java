/*
 * Converts CFollowGetBlockListResp to and from protobuf bytes, writing each CBlockInfo in
 * block_infos as its own tag-1 nested message. Decoding appends each tag-1 entry to the builder's
 * list in arrival order. Other tags are kept as unknown fields, which encode writes back after the
 * known ones.
 */
package com.fenvolin.lib.im.wire.follow;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;

import java.io.IOException;

final class GetBlockListRespAdapter extends ProtoAdapter<CFollowGetBlockListResp> {
  static {
    // never runs; only keeps a reference to Predicate
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  GetBlockListRespAdapter() {
    super(FieldEncoding.LENGTH_DELIMITED, CFollowGetBlockListResp.class);
  }

  public int encodedSize(CFollowGetBlockListResp value) {
    // This must equal the byte count encode writes, since an enclosing writer uses it as the
    // length prefix. An empty list adds 0.
    return CBlockInfo.ADAPTER.asRepeated().encodedSizeWithTag(1, value.block_infos) + value.unknownFields().size();
  }

  public void encode(com.squareup.wire.ProtoWriter writer, CFollowGetBlockListResp value) throws IOException {
    if (value.block_infos != null) CBlockInfo.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.block_infos);
    writer.writeBytes(value.unknownFields());
  }

  public CFollowGetBlockListResp decode(com.squareup.wire.ProtoReader reader) throws IOException {
    GetBlockListRespBuilder builder = new GetBlockListRespBuilder();
    long token = reader.beginMessage();
    for (int tag; (tag = reader.nextTag()) != -1;) {
      switch (tag) {
        // Repeated entries accumulate rather than replace, so three tag-1 records give a
        // three-element list.
        case 1: builder.blockInfos.add(CBlockInfo.ADAPTER.decode(reader)); break;
        default: {
          FieldEncoding fieldEncoding = reader.peekFieldEncoding();
          builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
        }
      }
    }
    reader.endMessage(token);
    return builder.buildGetBlockListResp();
  }
}
