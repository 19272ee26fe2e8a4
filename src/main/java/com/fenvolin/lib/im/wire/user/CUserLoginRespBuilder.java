package com.fenvolin.lib.im.wire.user;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.a_2;

/**
 * Any field may stay null until build(); the adapter skips null fields when encoding.
 */
public final class CUserLoginRespBuilder extends a_2 {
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

  @Override
  public Message b() {
    // Gives the same result as build(), returned as Message.
    return build();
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
    return new CUserLoginResp(uid, username, imToken, d());
  }
}
