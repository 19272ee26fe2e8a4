/*
 * Collects gid, uid and ackType through chained setters and turns them, with any unknown fields
 * gathered by the Wire builder base, into an immutable CGroupAddMemberAckNotify.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

public final class CGroupAddMemberAckNotifyBuilder
  extends Message.Builder<CGroupAddMemberAckNotify, CGroupAddMemberAckNotifyBuilder>
{
  public Integer ackType;
  public Long gid;
  public Long uid;
  
  // Never runs; only keeps a reference to Predicate.
  static
  {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }
  
  /**
   * Delegates to buildAckNotify, so both methods give the same message.
   */
  @Override
  public CGroupAddMemberAckNotify build()
  {
    return buildAckNotify();
  }
  
  public CGroupAddMemberAckNotify buildAckNotify()
  {
    // The constructor takes gid, uid, ackType, which differs from the order the fields are
    // declared; any field left unset is passed as null.
    return new CGroupAddMemberAckNotify(this.gid, this.uid, this.ackType, buildUnknownFields());
  }
  
  public CGroupAddMemberAckNotifyBuilder setAckType(Integer ackType)
  {
    this.ackType = ackType;
    return this;
  }
  
  public CGroupAddMemberAckNotifyBuilder setGid(Long gid)
  {
    this.gid = gid;
    return this;
  }
  
  public CGroupAddMemberAckNotifyBuilder setUid(Long uid)
  {
    this.uid = uid;
    return this;
  }
}
