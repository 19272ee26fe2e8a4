/*
 * Response message that declares no fields; all its state is the unknown fields kept by the Wire
 * Message base. Equality, hashing and newBuilder depend only on those bytes, and ADAPTER handles
 * encoding.
 */
package com.fenvolin.lib.im.wire.follow;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;

import okio.ByteString;

/** 删除联系人的响应 */
public final class CFollowDeleteContactResp extends Message<CFollowDeleteContactResp, FollowDeleteContactRespBuilder> {
  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<CFollowDeleteContactResp> ADAPTER = new FollowDeleteContactRespAdapter();

  static {
    // 条件恒为假，只为引用 Predicate 类
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  public CFollowDeleteContactResp() {
    this(ByteString.EMPTY);
  }

  public CFollowDeleteContactResp(ByteString unknownFields) {
    super(ADAPTER, unknownFields);
  }

  @Override
  public FollowDeleteContactRespBuilder newBuilder() {
    FollowDeleteContactRespBuilder builder = new FollowDeleteContactRespBuilder();
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    // Only the unknown fields are compared, because the message has no declared fields.
    return other instanceof CFollowDeleteContactResp
            && unknownFields().equals(((CFollowDeleteContactResp) other).unknownFields());
  }

  @Override
  public int hashCode() {
    return unknownFields().hashCode();
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // The builder starts empty, so replace inserts the prefix and the output is always
    // CFollowDeleteContactResp{}.
    return builder.replace(0, 2, "CFollowDeleteContactResp{").append('}').toString();
  }
}
