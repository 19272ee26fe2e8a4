/*
 * Accumulates the uid to add and any unknown fields, then creates a CFollowAddReq; build delegates
 * to buildRequest, so both paths give the same result.
 */
package com.fenvolin.lib.im.wire.follow;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

public final class FollowAddReqBuilder extends Message.Builder<CFollowAddReq, FollowAddReqBuilder> {
  public Long addUid;

  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  @Override
  public CFollowAddReq build() {
    return buildRequest();
  }

  public FollowAddReqBuilder setAddUid(Long addUid) {
    this.addUid = addUid;
    return this;
  }

  public CFollowAddReq buildRequest() {
    return new CFollowAddReq(addUid, buildUnknownFields());
  }
}
