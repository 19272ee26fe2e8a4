/*
 * Gathers a list of gids together with list, limit and page values and builds an immutable
 * CGroupGetInfoReq from them plus any unknown fields, with each setter returning the builder for
 * chaining.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.internal.Internal;

import java.util.List;

public final class CGroupGetInfoReqBuilder
  extends Message.Builder<CGroupGetInfoReq, CGroupGetInfoReqBuilder>
{
  public Integer list;
  /**
   * Starts as an empty mutable list, so callers can add gids without calling setGids.
   */
  public List<Long> gids = Internal.newMutableList();
  public Integer limit;
  public Integer page;
  
  // Never runs; only keeps a reference to Predicate.
  static
  {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }
  
  @Override
  public CGroupGetInfoReq build()
  {
    return buildGetInfoReq();
  }
  
  public CGroupGetInfoReq buildGetInfoReq()
  {
    return new CGroupGetInfoReq(this.gids, this.list, this.limit, this.page, buildUnknownFields());
  }
  
  public CGroupGetInfoReqBuilder setList(Integer list)
  {
    this.list = list;
    return this;
  }
  
  public CGroupGetInfoReqBuilder setGids(List<Long> gids)
  {
    // Throws on a null list or a null element, so the built request never holds a null gid.
    Internal.checkElementsNotNull(gids);
    this.gids = gids;
    return this;
  }
  
  public CGroupGetInfoReqBuilder setPage(Integer page)
  {
    this.page = page;
    return this;
  }
  
  public CGroupGetInfoReqBuilder setLimit(Integer limit)
  {
    this.limit = limit;
    return this;
  }
}
