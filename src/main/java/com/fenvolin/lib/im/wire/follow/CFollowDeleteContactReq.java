/*
 * Immutable protobuf request carrying one optional unsigned 64-bit uid (tag 1): the contact to
 * delete. Each constructor hands the shared ADAPTER to the Wire Message base. newBuilder copies
 * the uid and unknown fields out for edits. equals, hashCode and toString read the same two
 * values.
 */
package com.fenvolin.lib.im.wire.follow;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

/** 删除联系人 */
public final class CFollowDeleteContactReq extends Message<CFollowDeleteContactReq, FollowDeleteContactReqBuilder> {
  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<CFollowDeleteContactReq> ADAPTER = new FollowDeleteContactReqAdapter();

  /**
   * Protobuf default for uid; the constructors do not apply it, so a null uid stays null.
   */
  public static final Long DEFAULT_UID = 0L;

  /** 要删除的联系人uid */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      tag = 1
  )
  public final Long uid;

  static {
    // 条件恒为假，只为引用 Predicate 类
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  public CFollowDeleteContactReq(Long uid) {
    this(uid, ByteString.EMPTY);
  }

  public CFollowDeleteContactReq(Long uid, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.uid = uid;
  }

  @Override
  public FollowDeleteContactReqBuilder newBuilder() {
    FollowDeleteContactReqBuilder builder = new FollowDeleteContactReqBuilder();
    builder.uid = uid;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof CFollowDeleteContactReq)) return false;
    CFollowDeleteContactReq o = (CFollowDeleteContactReq) other;
    // Equality needs both matching unknown fields and a matching uid, so two requests for the same
    // uid can still differ.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(uid, o.uid);
  }

  @Override
  public int hashCode() {
    // Computed once and cached in the inherited field, with 0 meaning not yet computed; uid 7
    // gives u*37+7, where u is the unknown-fields hash.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (uid != null ? uid.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (uid != null) builder.append(", uid=").append(uid);
    // The leading ", " from the uid line is replaced by the prefix, so uid 7 prints
    // CFollowDeleteContactReq{uid=7}.
    return builder.replace(0, 2, "CFollowDeleteContactReq{").append('}').toString();
  }
}
