/*
 * Collects the block uid and any unknown fields read during decoding, then creates a
 * CFollowAddBlockReq from them; build and buildRequest give the same result.
 */
package com.fenvolin.lib.im.wire.follow;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

public final class FollowAddBlockReqBuilder extends Message.Builder<CFollowAddBlockReq, FollowAddBlockReqBuilder> {
  public Long blockUid;

  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  @Override
  public CFollowAddBlockReq build() {
    return buildRequest();
  }

  /**
   * Overwrites any earlier value and returns this builder so calls can be chained.
   */
  public FollowAddBlockReqBuilder setBlockUid(Long blockUid) {
    this.blockUid = blockUid;
    return this;
  }

  public CFollowAddBlockReq buildRequest() {
    return new CFollowAddBlockReq(blockUid, buildUnknownFields());
  }
}
