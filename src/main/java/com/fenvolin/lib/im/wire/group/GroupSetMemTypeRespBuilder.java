package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

/**
 * No declared fields. The built response carries only the value of super.d().
 */
public final class GroupSetMemTypeRespBuilder extends com.squareup.wire.a_2 {
  static {
    // Never runs: Boolean.FALSE unboxes to false.
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  public GroupSetMemTypeRespBuilder() {
  }

  @Override
  public Message b() {
    return buildResponse();
  }

  public CGroupSetMemTypeResp buildResponse() {
    return new CGroupSetMemTypeResp(
      super.d());
  }
}
