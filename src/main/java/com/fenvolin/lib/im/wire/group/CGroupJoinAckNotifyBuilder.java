package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

/**
 * Holds the five join-ack fields for the decoder or manual construction. Setters chain, and
 * build() and buildNotify() give the same result.
 */
public final class CGroupJoinAckNotifyBuilder extends Message.Builder<CGroupJoinAckNotify, CGroupJoinAckNotifyBuilder> {
  /**
   * Boxed fields stay null until set, and a null field is left out when encoding.
   */
  public Long gid;

  /**
   * from_uid and join_uid share a type, so passing them in the wrong order is not caught at
   * compile time.
   */
  public Long from_uid;

  public Long join_uid;

  public Integer ack_val;

  public String note;

  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  public CGroupJoinAckNotifyBuilder() {
  }

  @Override
  public CGroupJoinAckNotify build() {
    return buildNotify();
  }

  public CGroupJoinAckNotifyBuilder setGid( Long gid) {
    this.gid = gid;
    return this;
  }

  public CGroupJoinAckNotifyBuilder setFromUid( Long from_uid) {
    this.from_uid = from_uid;
    return this;
  }

  public CGroupJoinAckNotifyBuilder setJoinUid( Long join_uid) {
    this.join_uid = join_uid;
    return this;
  }

  public CGroupJoinAckNotifyBuilder setAckVal( Integer ack_val) {
    this.ack_val = ack_val;
    return this;
  }

  public CGroupJoinAckNotifyBuilder setNote( String note) {
    this.note = note;
    return this;
  }

  public CGroupJoinAckNotify buildNotify() {
    // Positional arguments in constructor order. buildUnknownFields adds whatever unknown tags the
    // adapter collected.
    return new CGroupJoinAckNotify(gid, from_uid, join_uid, ack_val, note, buildUnknownFields());
  }
}
