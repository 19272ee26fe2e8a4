/*
 * Holds the single ack_val of a CGroupJoinResp. CGroupJoinRespAdapter.decode sets it from tag 1
 * and calls build, which pairs it with the unknown fields collected on the builder.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

public final class CGroupJoinRespBuilder extends Message.Builder<CGroupJoinResp, CGroupJoinRespBuilder> {
  public Integer ack_val;

  static {
    // Never runs; only keeps a reference to Predicate.
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  public CGroupJoinRespBuilder() {
  }

  public CGroupJoinRespBuilder setAckVal(Integer ack_val) {
    this.ack_val = ack_val;
    return this;
  }

  public CGroupJoinResp build() {
    return new CGroupJoinResp(ack_val, buildUnknownFields());
  }
}
