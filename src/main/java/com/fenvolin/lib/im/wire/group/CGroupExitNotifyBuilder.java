/*
 * Accumulates gid and exitUid through chained setters and produces an immutable CGroupExitNotify;
 * CGroupExitNotifyAdapter.decode uses it to assemble messages read from the wire.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

public final class CGroupExitNotifyBuilder
  extends Message.Builder<CGroupExitNotify, CGroupExitNotifyBuilder>
{
  public Long exitUid;
  public Long gid;
  
  // Never runs; only keeps a reference to Predicate.
  static
  {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }
  
  @Override
  public CGroupExitNotify build()
  {
    return buildExitNotify();
  }
  
  public CGroupExitNotify buildExitNotify()
  {
    // The constructor takes gid before exitUid; a field never set is passed as null, and encoding
    // later skips it.
    return new CGroupExitNotify(this.gid, this.exitUid, buildUnknownFields());
  }
  
  public CGroupExitNotifyBuilder setExitUid(Long exitUid)
  {
    this.exitUid = exitUid;
    return this;
  }
  
  public CGroupExitNotifyBuilder setGid(Long gid)
  {
    this.gid = gid;
    return this;
  }
}
