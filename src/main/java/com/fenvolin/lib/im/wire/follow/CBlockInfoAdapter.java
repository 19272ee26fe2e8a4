/*
 * Converts CBlockInfo values to and from protobuf bytes for the Wire runtime. encodedSize and
 * encode handle an unsigned 64-bit field on tag 1 and a string on tag 2, each only when non-null,
 * and then the stored unknown bytes. decode rebuilds the value through a BlockInfoBuilder.
 */
package com.fenvolin.lib.im.wire.follow;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

final class CBlockInfoAdapter extends ProtoAdapter<CBlockInfo> {
  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  CBlockInfoAdapter() {
    super(FieldEncoding.LENGTH_DELIMITED, CBlockInfo.class);
  }

  @Override
  public int encodedSize(CBlockInfo value) {
    // Must equal exactly the bytes encode writes, because an enclosing message takes its length
    // prefix from this value. For example, block_uid 300 costs 1 tag byte plus a 2-byte varint,
    // and block_name "ab" costs 1 tag + 1 length + 2 bytes, for 7 in total.
    return (value.block_uid != null ? UINT64.encodedSizeWithTag(1, value.block_uid) : 0)
        + (value.block_name != null ? STRING.encodedSizeWithTag(2, value.block_name) : 0)
        + value.unknownFields().size();
  }

  @Override
  public void encode(ProtoWriter writer, CBlockInfo value) throws IOException {
    if (value.block_uid != null) UINT64.encodeWithTag(writer, 1, value.block_uid);
    if (value.block_name != null) STRING.encodeWithTag(writer, 2, value.block_name);
    writer.writeBytes(value.unknownFields());
  }

  @Override
  public CBlockInfo decode(ProtoReader reader) throws IOException {
    BlockInfoBuilder builder = new BlockInfoBuilder();
    // beginMessage returns a token that endMessage must receive after the loop. nextTag yields -1
    // once this message's bytes are used up.
    long token = reader.beginMessage();
    for (int tag; (tag = reader.nextTag()) != -1;) {
      switch (tag) {
        case 1: builder.setUid(UINT64.decode(reader)); break;
        case 2: builder.setMemo(STRING.decode(reader)); break;
        default: {
          // Tags this adapter does not know are decoded raw by their wire type and kept, so
          // re-encoding writes them back after the known fields.
          FieldEncoding fieldEncoding = reader.peekFieldEncoding();
          builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
        }
      }
    }
    reader.endMessage(token);
    return builder.build();
  }
}
