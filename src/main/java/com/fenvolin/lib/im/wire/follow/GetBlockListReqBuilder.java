package com.fenvolin.lib.im.wire.follow;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

/**
 * This request has no named fields. The built message takes only d() as its argument.
 */
public final class GetBlockListReqBuilder extends com.squareup.wire.a_2 {
  static {
    // never runs; only keeps a reference to Predicate
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  public GetBlockListReqBuilder() {
  }

  @Override
  public Message b() {
    return buildGetBlockListReq();
  }

  public CFollowGetBlockListReq buildGetBlockListReq() {
    return new CFollowGetBlockListReq(d());
  }
}
