/*
 * Collects the three nullable values of a CGroupSetMemTypeReq through chained setters.
 * buildRequest, which build() delegates to, assembles the message from them together with any
 * unknown fields added during decoding.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

public final class GroupSetMemTypeReqBuilder extends Message.Builder<CGroupSetMemTypeReq, GroupSetMemTypeReqBuilder> {
  public Long gid;
  public Long uid_set;
  public Integer mem_type;

  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  public GroupSetMemTypeReqBuilder() {
  }

  @Override
  public CGroupSetMemTypeReq build() {
    return buildRequest();
  }

  public GroupSetMemTypeReqBuilder setGid(Long gid) {
    this.gid = gid;
    return this;
  }

  /**
   * Holds one Long, not a collection. GroupSetMemTypeReqAdapter decodes tag 2 into it, and a
   * repeated tag replaces the earlier value.
   */
  public GroupSetMemTypeReqBuilder setUidSet(Long uid_set) {
    this.uid_set = uid_set;
    return this;
  }

  public GroupSetMemTypeReqBuilder setMemType(Integer mem_type) {
    this.mem_type = mem_type;
    return this;
  }

  /**
   * Arguments follow the constructor order, with buildUnknownFields() last.
   */
  public CGroupSetMemTypeReq buildRequest() {
    return new CGroupSetMemTypeReq(
      this.gid,
      this.uid_set,
      this.mem_type,
      buildUnknownFields());
  }
}
