/*
 * Response message that declares no fields, so its only state is the unknown fields kept by the
 * Wire Message base. The builder, equals and hashCode all work on those bytes alone, and encoding
 * goes through the shared ADAPTER.
 */
package com.fenvolin.lib.im.wire.follow;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;

import okio.ByteString;

/** 删除黑名单的响应 */
public final class CFollowDeleteBlockResp extends Message<CFollowDeleteBlockResp, FollowDeleteBlockRespBuilder> {
  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<CFollowDeleteBlockResp> ADAPTER = new FollowDeleteBlockRespAdapter();

  static {
    // 条件恒为假，只为引用 Predicate 类
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  public CFollowDeleteBlockResp() {
    this(ByteString.EMPTY);
  }

  public CFollowDeleteBlockResp(ByteString unknownFields) {
    super(ADAPTER, unknownFields);
  }

  @Override
  public FollowDeleteBlockRespBuilder newBuilder() {
    FollowDeleteBlockRespBuilder builder = new FollowDeleteBlockRespBuilder();
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    // Nothing else exists to compare, so any two responses whose unknown fields match are equal.
    return other instanceof CFollowDeleteBlockResp
            && unknownFields().equals(((CFollowDeleteBlockResp) other).unknownFields());
  }

  @Override
  public int hashCode() {
    return unknownFields().hashCode();
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // The builder is always empty here, so replace acts as a plain insert and the result is always
    // CFollowDeleteBlockResp{}.
    return builder.replace(0, 2, "CFollowDeleteBlockResp{").append('}').toString();
  }
}
