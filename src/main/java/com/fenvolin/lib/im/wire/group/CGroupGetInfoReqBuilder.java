package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.internal.Internal;

import java.util.List;

public final class CGroupGetInfoReqBuilder
  extends Message.Builder
{
  public Integer flags;
  /**
   * Starts as an empty mutable list, so an unset gids builds an empty list rather than null.
   */
  public List<Long> gids = Internal.newMutableList();
  public Integer type;
  public Integer version;
  
  // Never runs; only keeps a reference to Predicate.
  static
  {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }
  
  @Override
  public Message build()
  {
    return buildGetInfoReq();
  }
  
  public CGroupGetInfoReq buildGetInfoReq()
  {
    // The constructor takes gids, flags, version, type, which is not the field order above.
    return new CGroupGetInfoReq(this.gids, this.flags, this.version, this.type, buildUnknownFields());
  }
  
  public CGroupGetInfoReqBuilder setFlags(Integer flags)
  {
    this.flags = flags;
    return this;
  }
  
  public CGroupGetInfoReqBuilder setGids(List<Long> gids)
  {
    // Null elements are rejected before storing. The builder then holds the caller's own list, so
    // later changes to it reach this builder.
    Internal.checkElementsNotNull(gids);
    this.gids = gids;
    return this;
  }
  
  public CGroupGetInfoReqBuilder setType(Integer type)
  {
    this.type = type;
    return this;
  }
  
  public CGroupGetInfoReqBuilder setVersion(Integer version)
  {
    this.version = version;
    return this;
  }
}
