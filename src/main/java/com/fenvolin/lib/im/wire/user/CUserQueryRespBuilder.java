/*
 * Accumulates CUserInfo entries for a CUserQueryResp. decode appends to userInfos directly, and
 * build() passes the list, with the collected unknown fields, to the message constructor.
 */
package com.fenvolin.lib.im.wire.user;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.internal.Internal;

import java.util.List;

public final class CUserQueryRespBuilder extends Message.Builder<CUserQueryResp, CUserQueryRespBuilder> {
  public List<CUserInfo> userInfos;

  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  public CUserQueryRespBuilder() {
    // The list starts empty, so a response with no entries leaves the builder holding an empty
    // list rather than null.
    this.userInfos = Internal.newMutableList();
  }

  public CUserQueryResp build() {
    return new CUserQueryResp(userInfos, buildUnknownFields());
  }
}
