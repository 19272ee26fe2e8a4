/*
 * Builds a CGroupExitResp that carries only unknown fields, which CGroupExitRespAdapter.decode
 * adds before calling buildExitResp; if none are added, the message is empty.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

public final class CGroupExitRespBuilder
  extends Message.Builder<CGroupExitResp, CGroupExitRespBuilder>
{
  // Never runs; only keeps a reference to Predicate.
  static
  {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }
  
  @Override
  public CGroupExitResp build()
  {
    return buildExitResp();
  }
  
  public CGroupExitResp buildExitResp()
  {
    return new CGroupExitResp(buildUnknownFields());
  }
}
