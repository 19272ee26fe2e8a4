/*
 * Gathers the five fields of a CGroupJoinAckReq through setters that return the builder for
 * chaining. CGroupJoinAckReqAdapter.decode fills this builder tag by tag and then calls build.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

public final class CGroupJoinAckReqBuilder extends Message.Builder<CGroupJoinAckReq, CGroupJoinAckReqBuilder> {
  public Long gid;

  public Long join_uid;

  public Integer ack_val;

  public String note;

  /**
   * Typed as String here, so the adapter reads and writes it with STRING, unlike the ByteString
   * session in the add-member builder.
   */
  public String session;

  static {
    // Never runs; only keeps a reference to Predicate.
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  public CGroupJoinAckReqBuilder() {
  }

  public CGroupJoinAckReqBuilder setGid(Long gid) {
    this.gid = gid;
    return this;
  }

  public CGroupJoinAckReqBuilder setJoinUid(Long join_uid) {
    this.join_uid = join_uid;
    return this;
  }

  public CGroupJoinAckReqBuilder setAckVal(Integer ack_val) {
    this.ack_val = ack_val;
    return this;
  }

  public CGroupJoinAckReqBuilder setNote(String note) {
    this.note = note;
    return this;
  }

  public CGroupJoinAckReqBuilder setSession(String session) {
    this.session = session;
    return this;
  }

  /**
   * Argument order follows the CGroupJoinAckReq constructor, and unset fields are passed as null.
   */
  public CGroupJoinAckReq build() {
    return new CGroupJoinAckReq(gid, join_uid, ack_val, note, session, buildUnknownFields());
  }
}
