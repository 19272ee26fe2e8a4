/*
 * Holds gid and note for a CGroupJoinReq. The setters chain, and build passes both fields, null if
 * never set, to the message constructor together with the unknown fields.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

public final class CGroupJoinReqBuilder extends Message.Builder<CGroupJoinReq, CGroupJoinReqBuilder> {
  public Long gid;

  public String note;

  static {
    // Never runs; only keeps a reference to Predicate.
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  public CGroupJoinReqBuilder() {
  }

  public CGroupJoinReqBuilder setGid(Long gid) {
    this.gid = gid;
    return this;
  }

  public CGroupJoinReqBuilder setNote(String note) {
    this.note = note;
    return this;
  }

  public CGroupJoinReq build() {
    return new CGroupJoinReq(gid, note, buildUnknownFields());
  }
}
