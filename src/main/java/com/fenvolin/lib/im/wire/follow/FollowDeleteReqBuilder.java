/*
 * Gathers delUid and any unknown fields read during decoding and creates a CFollowDeleteReq from
 * them; build calls buildRequest, so either gives the same result.
 */
package com.fenvolin.lib.im.wire.follow;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

public final class FollowDeleteReqBuilder extends Message.Builder<CFollowDeleteReq, FollowDeleteReqBuilder> {
  public Long delUid;

  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  @Override
  public CFollowDeleteReq build() {
    return buildRequest();
  }

  public FollowDeleteReqBuilder setDelUid(Long delUid) {
    this.delUid = delUid;
    return this;
  }

  public CFollowDeleteReq buildRequest() {
    return new CFollowDeleteReq(delUid, buildUnknownFields());
  }
}
