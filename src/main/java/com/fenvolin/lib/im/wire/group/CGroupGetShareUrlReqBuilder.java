/*
 * Gathers the one request field and any unknown fields, then creates a CGroupGetShareUrlReq.
 * Setters return the builder for chaining, and build() and buildShareUrlReq() give the same
 * result.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

public final class CGroupGetShareUrlReqBuilder extends Message.Builder<CGroupGetShareUrlReq, CGroupGetShareUrlReqBuilder> {
  /**
   * Null means absent, and the adapter then writes no tag 1.
   */
  public Long share_gid;

  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  public CGroupGetShareUrlReqBuilder() {
  }

  @Override
  public CGroupGetShareUrlReq build() {
    return buildShareUrlReq();
  }

  public CGroupGetShareUrlReqBuilder setShareGid( Long share_gid) {
    this.share_gid = share_gid;
    return this;
  }

  public CGroupGetShareUrlReq buildShareUrlReq() {
    // buildUnknownFields returns what addUnknownField collected during decoding.
    return new CGroupGetShareUrlReq(share_gid, buildUnknownFields());
  }
}
