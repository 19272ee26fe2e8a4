/*
 * Builder that GroupSetAdminReqAdapter fills while decoding; build() wraps adminUid, which stays
 * null if never set, with the collected unknown fields into a CGroupSetAdminReq.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

public final class GroupSetAdminReqBuilder extends Message.Builder<CGroupSetAdminReq, GroupSetAdminReqBuilder> {
  /**
   * admin成员用户id
   */
  public Long adminUid;

  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  public GroupSetAdminReqBuilder setAdminUid(Long adminUid) {
    this.adminUid = adminUid;
    return this;
  }

  public CGroupSetAdminReq build() {
    return new CGroupSetAdminReq(adminUid, buildUnknownFields());
  }
}
