/*
 * Request to fetch the block list; it declares no fields. Its only state is the unknown fields in
 * the Wire Message base, which newBuilder, equals and hashCode use directly. ADAPTER encodes it.
 */
package com.fenvolin.lib.im.wire.follow;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;

import okio.ByteString;

/** 获取黑名单 */
public final class CFollowGetBlockListReq extends Message<CFollowGetBlockListReq, GetBlockListReqBuilder> {
  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<CFollowGetBlockListReq> ADAPTER = new GetBlockListReqAdapter();

  static {
    // 条件恒为假，只为引用 Predicate 类
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  public CFollowGetBlockListReq() {
    this(ByteString.EMPTY);
  }

  public CFollowGetBlockListReq(ByteString unknownFields) {
    super(ADAPTER, unknownFields);
  }

  @Override
  public GetBlockListReqBuilder newBuilder() {
    GetBlockListReqBuilder builder = new GetBlockListReqBuilder();
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    // With no declared fields, equality depends only on the unknown fields.
    return other instanceof CFollowGetBlockListReq
            && unknownFields().equals(((CFollowGetBlockListReq) other).unknownFields());
  }

  @Override
  public int hashCode() {
    return unknownFields().hashCode();
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // The builder is empty, so replace inserts the prefix and the result is always
    // CFollowGetBlockListReq{}.
    return builder.replace(0, 2, "CFollowGetBlockListReq{").append('}').toString();
  }
}
