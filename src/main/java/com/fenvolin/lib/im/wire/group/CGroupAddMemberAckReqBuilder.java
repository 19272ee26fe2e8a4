/*
 * Collects the fields of a CGroupAddMemberAckReq through setters that each return the builder, so
 * calls can be chained before build. Every field starts null and stays null until it is set. Any
 * unknown fields gathered on the builder are handed on by build.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

import okio.ByteString;

public final class CGroupAddMemberAckReqBuilder extends Message.Builder<CGroupAddMemberAckReq, CGroupAddMemberAckReqBuilder> {
  public Long gid;

  public Long uid;

  public Integer result;

  /**
   * Held as raw bytes (ByteString), not text, so whatever bytes are set are passed to the message
   * as they are.
   */
  public ByteString session;

  static {
    // Never runs; only keeps a reference to Predicate.
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  public CGroupAddMemberAckReqBuilder() {
  }

  public CGroupAddMemberAckReqBuilder setGid(Long gid) {
    this.gid = gid;
    return this;
  }

  public CGroupAddMemberAckReqBuilder setUid(Long uid) {
    this.uid = uid;
    return this;
  }

  public CGroupAddMemberAckReqBuilder setResult(Integer result) {
    this.result = result;
    return this;
  }

  public CGroupAddMemberAckReqBuilder setSession(ByteString session) {
    this.session = session;
    return this;
  }

  /**
   * Unset fields reach the constructor as null. Calling setters again and then build again returns
   * a new message with the updated values.
   */
  public CGroupAddMemberAckReq build() {
    return new CGroupAddMemberAckReq(gid, uid, result, session, buildUnknownFields());
  }
}
