/*
 * Builder for CGroupSetAdminResp with no fields of its own; build() wraps only the unknown fields
 * GroupSetAdminRespAdapter collected while decoding.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

public final class GroupSetAdminRespBuilder extends Message.Builder<CGroupSetAdminResp, GroupSetAdminRespBuilder> {
  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  public CGroupSetAdminResp build() {
    return new CGroupSetAdminResp(buildUnknownFields());
  }
}
