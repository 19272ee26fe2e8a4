/*
 * Builds a CUserLogoutBySidResp from only the unknown fields that the base Builder gathered as the
 * adapter's decode loop added them.
 */
package com.fenvolin.lib.im.wire.user;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

public final class CUserLogoutBySidRespBuilder extends Message.Builder<CUserLogoutBySidResp, CUserLogoutBySidRespBuilder> {
  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  public CUserLogoutBySidRespBuilder() {
  }

  public CUserLogoutBySidResp build() {
    return new CUserLogoutBySidResp(buildUnknownFields());
  }
}
