/*
 * Builds a CFollowDeleteContactResp from only the unknown fields gathered while decoding; build
 * delegates to buildResponse, so both return the same result.
 */
package com.fenvolin.lib.im.wire.follow;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

public final class FollowDeleteContactRespBuilder extends Message.Builder<CFollowDeleteContactResp, FollowDeleteContactRespBuilder> {
  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  @Override
  public CFollowDeleteContactResp build() {
    return buildResponse();
  }

  public CFollowDeleteContactResp buildResponse() {
    return new CFollowDeleteContactResp(buildUnknownFields());
  }
}
