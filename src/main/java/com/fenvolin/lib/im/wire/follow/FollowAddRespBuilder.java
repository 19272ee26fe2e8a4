/*
 * Builds a CFollowAddResp from nothing but the unknown fields collected during decoding; build
 * simply calls buildResponse.
 */
package com.fenvolin.lib.im.wire.follow;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

public final class FollowAddRespBuilder extends Message.Builder<CFollowAddResp, FollowAddRespBuilder> {
  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  @Override
  public CFollowAddResp build() {
    return buildResponse();
  }

  public CFollowAddResp buildResponse() {
    return new CFollowAddResp(buildUnknownFields());
  }
}
