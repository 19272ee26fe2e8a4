/*
 * Collects the uid and any unknown fields read during decoding, then turns them into a
 * CFollowDeleteContactReq; build and buildRequest give the same result.
 */
package com.fenvolin.lib.im.wire.follow;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

public final class FollowDeleteContactReqBuilder extends Message.Builder<CFollowDeleteContactReq, FollowDeleteContactReqBuilder> {
  public Long uid;

  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  @Override
  public CFollowDeleteContactReq build() {
    return buildRequest();
  }

  /**
   * Overwrites any earlier value and returns this builder so calls can chain.
   */
  public FollowDeleteContactReqBuilder setUid(Long uid) {
    this.uid = uid;
    return this;
  }

  public CFollowDeleteContactReq buildRequest() {
    return new CFollowDeleteContactReq(uid, buildUnknownFields());
  }
}
