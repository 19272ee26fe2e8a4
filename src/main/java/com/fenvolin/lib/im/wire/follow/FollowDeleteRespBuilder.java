/*
 * Builds a CFollowDeleteResp that holds only the unknown fields gathered during decoding; build
 * just forwards to buildResponse.
 */
package com.fenvolin.lib.im.wire.follow;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

public final class FollowDeleteRespBuilder extends Message.Builder<CFollowDeleteResp, FollowDeleteRespBuilder> {
  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  @Override
  public CFollowDeleteResp build() {
    return buildResponse();
  }

  public CFollowDeleteResp buildResponse() {
    return new CFollowDeleteResp(buildUnknownFields());
  }
}
