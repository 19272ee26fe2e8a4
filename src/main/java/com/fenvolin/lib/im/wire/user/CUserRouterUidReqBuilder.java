/*
 * Gathers seller, buyer and user ids for a CUserRouterUidReq through chaining setters, each of
 * which overwrites the current value. build() passes the values, with the base Builder's unknown
 * fields, to the message constructor.
 */
package com.fenvolin.lib.im.wire.user;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

public final class CUserRouterUidReqBuilder extends Message.Builder<CUserRouterUidReq, CUserRouterUidReqBuilder> {
  public String sellerId;

  public String buyerId;

  /**
   * Boxed type, so null marks an id that was never set.
   */
  public Long userId;

  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  public CUserRouterUidReqBuilder() {
  }

  public CUserRouterUidReqBuilder setSellerId(String sellerId) {
    this.sellerId = sellerId;
    return this;
  }

  public CUserRouterUidReqBuilder setBuyerId(String buyerId) {
    this.buyerId = buyerId;
    return this;
  }

  public CUserRouterUidReqBuilder setUserId(Long userId) {
    this.userId = userId;
    return this;
  }

  public CUserRouterUidReq build() {
    return new CUserRouterUidReq(sellerId, buyerId, userId, buildUnknownFields());
  }
}
