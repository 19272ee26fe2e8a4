/*
 * Mutable holder that ClientHeaderAdapter.decode fills tag by tag. Each setter overwrites its
 * field and returns the builder for chaining, and build() copies the four strings plus the
 * collected unknown fields into a new CProtocolClientHeader.
 */
package com.fenvolin.lib.im.wire;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

public final class ClientHeaderBuilder extends Message.Builder<CProtocolClientHeader, ClientHeaderBuilder> {
  public String sid;

  public String uss;

  public String kd_token;

  public String sign;

  static {
    // Never runs; only keeps a reference to Predicate.
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  public ClientHeaderBuilder setSid(String sid) {
    this.sid = sid;
    return this;
  }

  public ClientHeaderBuilder setUss(String uss) {
    this.uss = uss;
    return this;
  }

  public ClientHeaderBuilder setKdToken(String kd_token) {
    this.kd_token = kd_token;
    return this;
  }

  public ClientHeaderBuilder setSign(String sign) {
    this.sign = sign;
    return this;
  }

  /**
   * Null fields stay null in the message, and the adapter then leaves them out when encoding.
   */
  public CProtocolClientHeader build() {
    return new CProtocolClientHeader(sid, uss, kd_token, sign, buildUnknownFields());
  }
}
