/*
 * Builder for CFollowGetListResp that starts with an empty mutable list of CFollowInfo entries.
 * The adapter appends decoded items to this list, and build passes it with the unknown fields to
 * the response constructor.
 */
package com.fenvolin.lib.im.wire.follow;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.internal.Internal;

import java.util.List;

public final class CFollowGetListRespBuilder extends Message.Builder<CFollowGetListResp, CFollowGetListRespBuilder> {
  public List<CFollowInfo> followInfos;

  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  public CFollowGetListRespBuilder() {
    // The list is created here so that callers and the adapter can add to it without checking for
    // null.
    followInfos = Internal.newMutableList();
  }

  public CFollowGetListResp build() {
    return new CFollowGetListResp(followInfos, buildUnknownFields());
  }
}
