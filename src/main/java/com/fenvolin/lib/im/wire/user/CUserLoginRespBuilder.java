/*
 * Mutable builder for CUserLoginResp. The decode loop or other callers set uid, username and
 * imToken through chaining setters, and build() combines them with the unknown fields collected by
 * the base Builder.
 */
package com.fenvolin.lib.im.wire.user;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

public final class CUserLoginRespBuilder extends Message.Builder<CUserLoginResp, CUserLoginRespBuilder> {
  public Long uid;

  public String username;

  public String imToken;

  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  public CUserLoginRespBuilder() {
  }

  public CUserLoginRespBuilder setUid(Long uid) {
    this.uid = uid;
    return this;
  }

  public CUserLoginRespBuilder setUsername(String username) {
    this.username = username;
    return this;
  }

  public CUserLoginRespBuilder setImToken(String imToken) {
    this.imToken = imToken;
    return this;
  }

  public CUserLoginResp build() {
    // Fields that were never set stay null here and are left out when the message is encoded.
    return new CUserLoginResp(uid, username, imToken, buildUnknownFields());
  }
}
