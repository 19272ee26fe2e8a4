/*
 * Immutable Wire protobuf message that pairs two string ids, seller_id and buyer_id, with a
 * numeric user_id, plus unknown-field bytes. The constructors fix all four. newBuilder moves them
 * into a CUserRouterUidReqBuilder whose fields use camel-case names, and equals, hashCode and
 * toString cover the same values.
 */
package com.fenvolin.lib.im.wire.user;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

public final class CUserRouterUidReq extends Message<CUserRouterUidReq, CUserRouterUidReqBuilder> {
  public static final ProtoAdapter<CUserRouterUidReq> ADAPTER = new CUserRouterUidReqAdapter();

  private static final long serialVersionUID = 0L;

  /**
   * These are empty-string defaults for the two string ids and zero for user_id; the constructors
   * don't apply them, so a null argument stays null.
   */
  public static final String DEFAULT_SELLER_ID = "";

  public static final String DEFAULT_BUYER_ID = "";

  public static final Long DEFAULT_USER_ID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String seller_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String buyer_id;

  /**
   * UINT64 lands in a signed Long, so values past Long.MAX_VALUE appear negative; for example,
   * 2^63 reads as Long.MIN_VALUE.
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long user_id;

  // Never runs; only keeps a reference to Predicate.
  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  public CUserRouterUidReq(String seller_id, String buyer_id, Long user_id) {
    this(seller_id, buyer_id, user_id, ByteString.EMPTY);
  }

  public CUserRouterUidReq(String seller_id, String buyer_id, Long user_id, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.seller_id = seller_id;
    this.buyer_id = buyer_id;
    this.user_id = user_id;
  }

  @Override
  public CUserRouterUidReqBuilder newBuilder() {
    CUserRouterUidReqBuilder builder = new CUserRouterUidReqBuilder();
    // Field names change here, seller_id to sellerId, buyer_id to buyerId and user_id to userId,
    // so renaming a field means updating both sides.
    builder.sellerId = seller_id;
    builder.buyerId = buyer_id;
    builder.userId = user_id;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof CUserRouterUidReq)) return false;
    CUserRouterUidReq o = (CUserRouterUidReq) other;
    // Unknown fields are compared first, then the ids in declaration order; Internal.equals treats
    // two nulls as equal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(seller_id, o.seller_id)
        && Internal.equals(buyer_id, o.buyer_id)
        && Internal.equals(user_id, o.user_id);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37, so position matters: seller_id "a" alone gives
      // ((h*37+97)*37)*37, while buyer_id "a" alone gives ((h*37)*37+97)*37.
      result = result * 37 + (seller_id != null ? seller_id.hashCode() : 0);
      result = result * 37 + (buyer_id != null ? buyer_id.hashCode() : 0);
      result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (seller_id != null) builder.append(", seller_id=").append(seller_id);
    if (buyer_id != null) builder.append(", buyer_id=").append(buyer_id);
    if (user_id != null) builder.append(", user_id=").append(user_id);
    // With only user_id=9 set, the output is "CUserRouterUidReq{user_id=9}".
    return builder.replace(0, 2, "CUserRouterUidReq{").append('}').toString();
  }
}
