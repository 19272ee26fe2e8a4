/*
 * Holds the limit and page for a CFollowGetFansListReq and builds that message from them plus any
 * unknown fields collected on the builder.
 */
package com.fenvolin.lib.im.wire.follow;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

public final class GetFansListReqBuilder extends Message.Builder<CFollowGetFansListReq, GetFansListReqBuilder> {
  public Integer limit;

  public Integer page;

  static {
    // never runs; only keeps a reference to Predicate
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  public GetFansListReqBuilder() {
  }

  @Override
  public CFollowGetFansListReq build() {
    return buildGetFansListReq();
  }

  public GetFansListReqBuilder setLimit(Integer limit) {
    this.limit = limit;
    return this;
  }

  public GetFansListReqBuilder setPage(Integer page) {
    this.page = page;
    return this;
  }

  /**
   * build() returns its result through this method, and an unset limit or page reaches the message
   * constructor as null.
   */
  public CFollowGetFansListReq buildGetFansListReq() {
    return new CFollowGetFansListReq(limit, page, buildUnknownFields());
  }
}
