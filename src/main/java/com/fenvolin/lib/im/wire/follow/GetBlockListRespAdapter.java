package com.fenvolin.lib.im.wire.follow;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;

final class GetBlockListRespAdapter extends ProtoAdapter {
  static {
    // never runs; only keeps a reference to Predicate
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  @Override
  public int a(Object value) {
    return encodedSize((CFollowGetBlockListResp) value);
  }

  @Override
  public void a(com.squareup.wire.d writer, Object value) throws EOFException, InterruptedIOException,
      ProtocolException {
    encode(writer, (CFollowGetBlockListResp) value);
  }

  @Override
  public Object b(com.squareup.wire.c reader) {
    return decode(reader);
  }

  GetBlockListRespAdapter() {
    super(FieldEncoding.LENGTH_DELIMITED, CFollowGetBlockListResp.class);
  }

  public int encodedSize(CFollowGetBlockListResp value) {
    // This counts every block_infos entry under tag 1 plus the unknown fields. It must match what
    // encode writes byte for byte.
    return CBlockInfo.ADAPTER.a().a(1, value.block_infos) + value.unknownFields().size();
  }

  public void encode(com.squareup.wire.d writer, CFollowGetBlockListResp value) throws EOFException,
      InterruptedIOException, ProtocolException {
    if (value.block_infos != null) CBlockInfo.ADAPTER.a().a(writer, 1, value.block_infos);
    writer.a(value.unknownFields());
  }

  public CFollowGetBlockListResp decode(com.squareup.wire.c reader) {
    GetBlockListRespBuilder builder = new GetBlockListRespBuilder();
    long token = reader.a();
    for (int tag; (tag = reader.b()) != -1;) {
      switch (tag) {
        // Each tag-1 occurrence appends one entry, so input order is kept and duplicates are not
        // merged. Input with no tag 1 leaves the builder's initial list.
        case 1: builder.blockInfos.add(CBlockInfo.ADAPTER.b(reader)); break;
        default: {
          FieldEncoding fieldEncoding = reader.c();
          builder.a(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().b(reader));
        }
      }
    }
    reader.a(token);
    return builder.buildGetBlockListResp();
  }
}
