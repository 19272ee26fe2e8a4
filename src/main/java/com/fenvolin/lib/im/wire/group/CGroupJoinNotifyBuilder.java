/*
 * Gathers gid, join_uid, note, session and msgid for a CGroupJoinNotify through chainable setters.
 * CGroupJoinNotifyAdapter.decode fills the builder from tags 1 to 5 and then calls build.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

public final class CGroupJoinNotifyBuilder extends Message.Builder<CGroupJoinNotify, CGroupJoinNotifyBuilder> {
  public Long gid;

  public Long join_uid;

  public String note;

  public String session;

  /**
   * Filled from tag 5 by CGroupJoinNotifyAdapter.decode.
   */
  public Long msgid;

  static {
    // Never runs; only keeps a reference to Predicate.
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  public CGroupJoinNotifyBuilder() {
  }

  public CGroupJoinNotifyBuilder setGid(Long gid) {
    this.gid = gid;
    return this;
  }

  public CGroupJoinNotifyBuilder setJoinUid(Long join_uid) {
    this.join_uid = join_uid;
    return this;
  }

  public CGroupJoinNotifyBuilder setNote(String note) {
    this.note = note;
    return this;
  }

  public CGroupJoinNotifyBuilder setSession(String session) {
    this.session = session;
    return this;
  }

  public CGroupJoinNotifyBuilder setMsgid(Long msgid) {
    this.msgid = msgid;
    return this;
  }

  /**
   * Unset fields are passed as null, which the adapter later treats as absent and leaves off the
   * wire.
   */
  public CGroupJoinNotify build() {
    return new CGroupJoinNotify(gid, join_uid, note, session, msgid, buildUnknownFields());
  }
}
