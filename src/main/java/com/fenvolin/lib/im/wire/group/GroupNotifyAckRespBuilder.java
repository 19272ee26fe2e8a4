package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

/**
 * Builder for CGroupNotifyAckResp. The message declares no fields, so there are no setters.
 */
public final class GroupNotifyAckRespBuilder extends com.squareup.wire.a_2 {
  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  @Override
  public Message b() {
    return build();
  }

  public CGroupNotifyAckResp build() {
    return new CGroupNotifyAckResp(d());
  }
}
