package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;

/**
 * Reads and writes CGroupGetRecommendListResp, whose only declared field is the repeated
 * recommend_list under tag 1.
 */
final class CGroupGetRecommendListRespAdapter extends ProtoAdapter {
  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  CGroupGetRecommendListRespAdapter() {
    super(FieldEncoding.LENGTH_DELIMITED, CGroupGetRecommendListResp.class);
  }

  @Override
  public int a(Object value) {
    return computeSize((CGroupGetRecommendListResp) value);
  }

  @Override
  public void a(com.squareup.wire.d writer, Object value)
      throws EOFException, InterruptedIOException, ProtocolException {
    writeTo(writer, (CGroupGetRecommendListResp) value);
  }

  @Override
  public Object b(com.squareup.wire.c reader) {
    return readFrom(reader);
  }

  /**
   * Must count exactly the bytes writeTo emits, unknownFields included, or a length prefix taken
   * from this size will not match the body.
   */
  public int computeSize(CGroupGetRecommendListResp value) {
    return CGroupRecommendListInfo.ADAPTER.a().a(1, value.recommend_list)
        + value.unknownFields().size();
  }

  public void writeTo(com.squareup.wire.d writer, CGroupGetRecommendListResp value)
      throws EOFException, InterruptedIOException, ProtocolException {
    if (value.recommend_list != null) CGroupRecommendListInfo.ADAPTER.a().a(writer, 1, value.recommend_list);
    writer.a(value.unknownFields());
  }

  public CGroupGetRecommendListResp readFrom(com.squareup.wire.c reader) {
    GroupGetRecommendListRespBuilder builder = new GroupGetRecommendListRespBuilder();
    long token = reader.a();
    for (int tag; (tag = reader.b()) != -1;) {
      switch (tag) {
        // Each tag 1 occurrence appends one entry, so entries keep their wire order.
        case 1: builder.recommendLists.add(CGroupRecommendListInfo.ADAPTER.b(reader)); break;
        // Any other tag is consumed with its encoding's raw adapter so the loop can move past it.
        default: {
          FieldEncoding fieldEncoding = reader.c();
          builder.a(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().b(reader));
        }
      }
    }
    // Hands back the token taken before the loop, so the two calls must stay paired.
    reader.a(token);
    return builder.create();
  }
}
