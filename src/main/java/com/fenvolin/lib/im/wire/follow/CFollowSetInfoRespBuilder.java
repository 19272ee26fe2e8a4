/*
 * Holds the CFollowInfo for a CFollowSetInfoResp; the setter returns the builder for chaining.
 * build passes it, together with the unknown fields from Message.Builder, to the response
 * constructor.
 */
package com.fenvolin.lib.im.wire.follow;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

public final class CFollowSetInfoRespBuilder extends Message.Builder<CFollowSetInfoResp, CFollowSetInfoRespBuilder> {
  public CFollowInfo followInfo;

  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  public CFollowSetInfoRespBuilder() {
  }

  /**
   * Sets follow_info.
   */
  public CFollowSetInfoRespBuilder setFollowInfo(CFollowInfo followInfo) {
    this.followInfo = followInfo;
    return this;
  }

  public CFollowSetInfoResp build() {
    // A null followInfo produces a response with no tag-1 field when encoded.
    return new CFollowSetInfoResp(followInfo, buildUnknownFields());
  }
}
