package com.fenvolin.lib.im.wire.user;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.a_2;

/**
 * build() accepts a null userId, and setUserId returns this for chaining.
 */
public final class CUserRouterUidRespBuilder extends a_2 {
  public Long userId;

  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  public CUserRouterUidRespBuilder() {
  }

  @Override
  public Message b() {
    return build();
  }

  public CUserRouterUidRespBuilder setUserId(Long userId) {
    this.userId = userId;
    return this;
  }

  public CUserRouterUidResp build() {
    return new CUserRouterUidResp(userId, d());
  }
}
