/*
 * Reply to CFollowDeleteReq with no declared fields, so its only content is the unknown fields
 * kept by the Wire Message base. The builder, equals and hashCode all work on those bytes, and
 * ADAPTER encodes it.
 */
package com.fenvolin.lib.im.wire.follow;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;

import okio.ByteString;

/** CFollowDeleteReq 的响应 */
public final class CFollowDeleteResp extends Message<CFollowDeleteResp, FollowDeleteRespBuilder> {
  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<CFollowDeleteResp> ADAPTER = new CFollowDeleteRespAdapter();

  static {
    // 条件恒为假，只为引用 Predicate 类
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  public CFollowDeleteResp() {
    this(ByteString.EMPTY);
  }

  public CFollowDeleteResp(ByteString unknownFields) {
    super(ADAPTER, unknownFields);
  }

  @Override
  public FollowDeleteRespBuilder newBuilder() {
    FollowDeleteRespBuilder builder = new FollowDeleteRespBuilder();
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    // Equal whenever the unknown fields are equal, since there is nothing else to compare.
    return other instanceof CFollowDeleteResp
            && unknownFields().equals(((CFollowDeleteResp) other).unknownFields());
  }

  @Override
  public int hashCode() {
    return unknownFields().hashCode();
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // The builder is always empty, so the output is always CFollowDeleteResp{}.
    return builder.replace(0, 2, "CFollowDeleteResp{").append('}').toString();
  }
}
