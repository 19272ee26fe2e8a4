/*
 * Builder for CUserRouterUidResp holding a single userId. setUserId stores the value and returns
 * the builder, and build() combines it with the unknown fields gathered by the base Builder.
 */
package com.fenvolin.lib.im.wire.user;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

public final class CUserRouterUidRespBuilder extends Message.Builder<CUserRouterUidResp, CUserRouterUidRespBuilder> {
  /**
   * Stays null until setUserId is called, and build() passes it on as is.
   */
  public Long userId;

  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  public CUserRouterUidRespBuilder() {
  }

  public CUserRouterUidRespBuilder setUserId(Long userId) {
    this.userId = userId;
    return this;
  }

  public CUserRouterUidResp build() {
    return new CUserRouterUidResp(userId, buildUnknownFields());
  }
}
