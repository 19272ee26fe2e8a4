/*
 * Mutable builder for CGroupSetInfoReq. Each chained setter stores one nullable field and returns
 * the same builder, and build() or buildRequest() turns the current values, plus any unknown
 * fields, into a message. GroupSetInfoReqAdapter.decode drives it while reading bytes.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

public final class GroupSetInfoReqBuilder extends Message.Builder<CGroupSetInfoReq, GroupSetInfoReqBuilder> {
  /**
   * All seven fields start null and stay null unless a setter runs. Passing null to a setter
   * clears a value set earlier.
   */
  public Long gid;
  public String name;
  public String notes;
  public String headimg;
  public Integer join_type;
  public Integer disturb;
  public Integer mod_public;

  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  public GroupSetInfoReqBuilder() {
  }

  @Override
  public CGroupSetInfoReq build() {
    return buildRequest();
  }

  /**
   * Setters overwrite without checks, so calling one twice keeps only the second value.
   */
  public GroupSetInfoReqBuilder setGid(Long gid) {
    this.gid = gid;
    return this;
  }

  public GroupSetInfoReqBuilder setName(String name) {
    this.name = name;
    return this;
  }

  public GroupSetInfoReqBuilder setNotes(String notes) {
    this.notes = notes;
    return this;
  }

  public GroupSetInfoReqBuilder setHeadimg(String headimg) {
    this.headimg = headimg;
    return this;
  }

  public GroupSetInfoReqBuilder setJoinType(Integer join_type) {
    this.join_type = join_type;
    return this;
  }

  public GroupSetInfoReqBuilder setDisturb(Integer disturb) {
    this.disturb = disturb;
    return this;
  }

  public GroupSetInfoReqBuilder setModPublic(Integer mod_public) {
    this.mod_public = mod_public;
    return this;
  }

  /**
   * Arguments follow the CGroupSetInfoReq constructor order, with the value of buildUnknownFields() last. build()
   * returns this same result.
   */
  public CGroupSetInfoReq buildRequest() {
    return new CGroupSetInfoReq(
      this.gid,
      this.name,
      this.notes,
      this.headimg,
      this.join_type,
      this.disturb,
      this.mod_public,
      buildUnknownFields());
  }
}
