package com.fenvolin.lib.im.wire.user;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.a_2;

/**
 * The response has no fields of its own, so there are no setters.
 */
public final class CUserLogoutBySidRespBuilder extends a_2 {
  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  public CUserLogoutBySidRespBuilder() {
  }

  @Override
  public Message b() {
    return build();
  }

  public CUserLogoutBySidResp build() {
    return new CUserLogoutBySidResp(d());
  }
}
