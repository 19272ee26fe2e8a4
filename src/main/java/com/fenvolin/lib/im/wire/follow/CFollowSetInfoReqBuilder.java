/*
 * Builder for CFollowSetInfoReq holding a single CFollowInfo, set by the adapter or a caller.
 * build combines it with the collected unknown fields.
 */
package com.fenvolin.lib.im.wire.follow;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

public final class CFollowSetInfoReqBuilder extends Message.Builder<CFollowSetInfoReq, CFollowSetInfoReqBuilder> {
  public CFollowInfo followInfo;

  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  public CFollowSetInfoReqBuilder() {
  }

  /**
   * Sets follow_info.
   */
  public CFollowSetInfoReqBuilder setFollowInfo(CFollowInfo followInfo) {
    this.followInfo = followInfo;
    return this;
  }

  public CFollowSetInfoReq build() {
    // A followInfo that was never set stays null, and it is then left out when the request is
    // encoded.
    return new CFollowSetInfoReq(followInfo, buildUnknownFields());
  }
}
