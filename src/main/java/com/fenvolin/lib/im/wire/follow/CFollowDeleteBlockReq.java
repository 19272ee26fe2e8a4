/*
 * Holds one optional unsigned 64-bit uid (tag 1) to take off the block list, as an immutable
 * protobuf message. Every constructor passes the shared ADAPTER to the Wire Message base, which
 * uses it for encoding. The only state is block_uid plus the unknown fields held by the base.
 * newBuilder, equals, hashCode and toString all read those two pieces.
 */
package com.fenvolin.lib.im.wire.follow;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

/** 删除黑名单 */
public final class CFollowDeleteBlockReq extends Message<CFollowDeleteBlockReq, FollowDeleteBlockReqBuilder> {
  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<CFollowDeleteBlockReq> ADAPTER = new FollowDeleteBlockReqAdapter();

  /**
   * Protobuf default for block_uid; neither constructor applies it, so a request built with null
   * keeps a null uid.
   */
  public static final Long DEFAULT_BLOCK_UID = 0L;

  /** 要从黑名单中去掉的uid */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      tag = 1
  )
  public final Long block_uid;

  static {
    // 条件恒为假，只为引用 Predicate 类
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  public CFollowDeleteBlockReq(Long block_uid) {
    // Starts with no unknown fields, which is the usual case when the caller builds the request.
    this(block_uid, ByteString.EMPTY);
  }

  public CFollowDeleteBlockReq(Long block_uid, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.block_uid = block_uid;
  }

  @Override
  public FollowDeleteBlockReqBuilder newBuilder() {
    FollowDeleteBlockReqBuilder builder = new FollowDeleteBlockReqBuilder();
    // The builder field is named blockUid; it receives the wire field block_uid unchanged.
    builder.blockUid = block_uid;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof CFollowDeleteBlockReq)) return false;
    CFollowDeleteBlockReq o = (CFollowDeleteBlockReq) other;
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(block_uid, o.block_uid);
  }

  @Override
  public int hashCode() {
    // Caches the result in the inherited hashCode field, where 0 means not yet computed; with u
    // the unknown-fields hash and block_uid 5 the result is u*37+5, and a null uid adds 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (block_uid != null ? block_uid.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (block_uid != null) builder.append(", block_uid=").append(block_uid);
    // The first field always writes a leading ", ", which replace(0, 2, ...) swaps for the class
    // prefix, so uid 5 prints CFollowDeleteBlockReq{block_uid=5} and a null uid prints
    // CFollowDeleteBlockReq{}.
    return builder.replace(0, 2, "CFollowDeleteBlockReq{").append('}').toString();
  }
}
