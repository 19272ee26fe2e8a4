package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

/**
 * No declared fields. buildResponse wraps only the value of super.d(), and b() returns the same.
 */
public final class GroupSetNicknameRespBuilder extends com.squareup.wire.a_2 {
  static {
    // Never runs: Boolean.FALSE unboxes to false.
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  public GroupSetNicknameRespBuilder() {
  }

  @Override
  public Message b() {
    return buildResponse();
  }

  public CGroupSetNicknameResp buildResponse() {
    return new CGroupSetNicknameResp(
      super.d());
  }
}
