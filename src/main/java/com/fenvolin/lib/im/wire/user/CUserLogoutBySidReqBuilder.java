/*
 * Collects sid and uss for a CUserLogoutBySidReq. Each setter stores its argument and returns the
 * builder for chaining, and build() passes both values, with the base class's accumulated unknown
 * fields, to the message constructor.
 */
package com.fenvolin.lib.im.wire.user;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

public final class CUserLogoutBySidReqBuilder extends Message.Builder<CUserLogoutBySidReq, CUserLogoutBySidReqBuilder> {
  public String sid;

  public String uss;

  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  public CUserLogoutBySidReqBuilder() {
  }

  /**
   * A second call replaces the earlier value, so if tag 1 repeats in the input, the last value is
   * kept.
   */
  public CUserLogoutBySidReqBuilder setSid(String sid) {
    this.sid = sid;
    return this;
  }

  public CUserLogoutBySidReqBuilder setUss(String uss) {
    this.uss = uss;
    return this;
  }

  public CUserLogoutBySidReq build() {
    return new CUserLogoutBySidReq(sid, uss, buildUnknownFields());
  }
}
