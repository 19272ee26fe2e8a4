package com.fenvolin.lib.im.wire.follow;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

public final class CFansInfoBuilder extends com.squareup.wire.a_2 {
  public Long uid;

  public Long count;

  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  public CFansInfoBuilder() {
  }

  @Override
  public Message b() {
    return build();
  }

  /**
   * Sets uid.
   */
  public CFansInfoBuilder setUid(Long uid) {
    this.uid = uid;
    return this;
  }

  /**
   * Sets count.
   */
  public CFansInfoBuilder setCount(Long count) {
    this.count = count;
    return this;
  }

  public CFansInfo build() {
    // uid and count are both Longs, so swapping them here compiles but exchanges their values.
    return new CFansInfo(uid, count, d());
  }
}
