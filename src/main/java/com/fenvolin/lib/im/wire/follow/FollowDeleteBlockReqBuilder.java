/*
 * Holds the block uid and any unknown fields collected during decoding, then turns them into a
 * CFollowDeleteBlockReq; build and buildRequest produce the same result.
 */
package com.fenvolin.lib.im.wire.follow;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

public final class FollowDeleteBlockReqBuilder extends Message.Builder<CFollowDeleteBlockReq, FollowDeleteBlockReqBuilder> {
  public Long blockUid;

  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  @Override
  public CFollowDeleteBlockReq build() {
    return buildRequest();
  }

  /**
   * Replaces any earlier value and returns this builder for chaining.
   */
  public FollowDeleteBlockReqBuilder setBlockUid(Long blockUid) {
    this.blockUid = blockUid;
    return this;
  }

  public CFollowDeleteBlockReq buildRequest() {
    return new CFollowDeleteBlockReq(blockUid, buildUnknownFields());
  }
}
