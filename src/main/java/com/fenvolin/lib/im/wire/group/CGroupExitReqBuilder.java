/*
 * Holds the gid for a CGroupExitReq and builds the immutable message together with any unknown
 * fields collected during decoding; build and buildExitReq return the same result.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

public final class CGroupExitReqBuilder
  extends Message.Builder<CGroupExitReq, CGroupExitReqBuilder>
{
  public Long gid;
  
  // Never runs; only keeps a reference to Predicate.
  static
  {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }
  
  @Override
  public CGroupExitReq build()
  {
    return buildExitReq();
  }
  
  public CGroupExitReq buildExitReq()
  {
    return new CGroupExitReq(this.gid, buildUnknownFields());
  }
  
  public CGroupExitReqBuilder setGid(Long gid)
  {
    this.gid = gid;
    return this;
  }
}
