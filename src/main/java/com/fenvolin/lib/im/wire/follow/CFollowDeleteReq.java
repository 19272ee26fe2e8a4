/*
 * Immutable protobuf request with one optional unsigned 64-bit del_uid (tag 1), the uid to delete.
 * Each constructor sends the shared ADAPTER to the Wire Message base. newBuilder exposes the uid
 * and unknown fields for editing. equals, hashCode and toString use just those two values.
 */
package com.fenvolin.lib.im.wire.follow;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

public final class CFollowDeleteReq extends Message<CFollowDeleteReq, FollowDeleteReqBuilder> {
  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<CFollowDeleteReq> ADAPTER = new FollowDeleteReqAdapter();

  /**
   * Protobuf default for del_uid; the constructors never apply it, so a null del_uid remains null.
   */
  public static final Long DEFAULT_DEL_UID = 0L;

  /** 要删除的uid */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      tag = 1
  )
  public final Long del_uid;

  static {
    // 条件恒为假，只为引用 Predicate 类
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  public CFollowDeleteReq(Long del_uid) {
    this(del_uid, ByteString.EMPTY);
  }

  public CFollowDeleteReq(Long del_uid, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.del_uid = del_uid;
  }

  @Override
  public FollowDeleteReqBuilder newBuilder() {
    FollowDeleteReqBuilder builder = new FollowDeleteReqBuilder();
    // The builder names this field delUid; it takes the value of del_uid as is.
    builder.delUid = del_uid;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof CFollowDeleteReq)) return false;
    CFollowDeleteReq o = (CFollowDeleteReq) other;
    // Both the unknown fields and del_uid must match for two requests to be equal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(del_uid, o.del_uid);
  }

  @Override
  public int hashCode() {
    // Caches the result in the inherited field, using 0 as not yet computed; del_uid 9 gives
    // u*37+9, with u the unknown-fields hash, and null adds 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (del_uid != null ? del_uid.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (del_uid != null) builder.append(", del_uid=").append(del_uid);
    // replace(0, 2, ...) drops the leading ", ", so del_uid 9 prints CFollowDeleteReq{del_uid=9},
    // and a null value prints CFollowDeleteReq{}.
    return builder.replace(0, 2, "CFollowDeleteReq{").append('}').toString();
  }
}
