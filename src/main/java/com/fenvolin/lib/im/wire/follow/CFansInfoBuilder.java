package com.fenvolin.lib.im.wire.follow;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

public final class CFansInfoBuilder extends Message.Builder<CFansInfo, CFansInfoBuilder> {
  public Long uid;

  public Long lastMsgid;

  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  public CFansInfoBuilder() {
  }

  /**
   * Sets uid.
   */
  public CFansInfoBuilder setUid(Long uid) {
    this.uid = uid;
    return this;
  }

  /**
   * Sets lastMsgid.
   */
  public CFansInfoBuilder setLastMsgid(Long lastMsgid) {
    this.lastMsgid = lastMsgid;
    return this;
  }

  public CFansInfo build() {
    // uid and lastMsgid are both Longs, so swapping them here compiles but exchanges their values.
    return new CFansInfo(uid, lastMsgid, buildUnknownFields());
  }
}
