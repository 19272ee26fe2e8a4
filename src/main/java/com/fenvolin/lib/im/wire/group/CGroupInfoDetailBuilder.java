package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

/**
 * Holds the thirteen CGroupInfoDetail fields for the decoder or for callers building one by hand.
 * Every setter returns this so calls chain, and build() and buildDetail() give the same result.
 */
public final class CGroupInfoDetailBuilder extends Message.Builder<CGroupInfoDetail, CGroupInfoDetailBuilder> {
  /**
   * Each boxed field stays null until set. A null field is left out on write by
   * CGroupInfoDetailAdapter.
   */
  public Long gid;

  /**
   * name, notes, headimg and share_url are all Strings, so their setters can be mixed up without
   * any compile error.
   */
  public String name;

  public String notes;

  public String headimg;

  public Integer join_type;

  public Long owner_uid;

  public Integer distance;

  public Integer maxmember;

  public String share_url;

  /**
   * Nested message stored whole; the adapter writes it at tag 10.
   */
  public CGroupSignProperty sign_property;

  public Integer disturb;

  public Integer member_type;

  /**
   * Stored as a Long and written as an unsigned 64-bit varint at tag 13.
   */
  public Long gtime;

  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  public CGroupInfoDetailBuilder() {
  }

  @Override
  public CGroupInfoDetail build() {
    return buildDetail();
  }

  public CGroupInfoDetailBuilder setGid( Long gid) {
    this.gid = gid;
    return this;
  }

  public CGroupInfoDetailBuilder setName( String name) {
    this.name = name;
    return this;
  }

  public CGroupInfoDetailBuilder setNotes( String notes) {
    this.notes = notes;
    return this;
  }

  public CGroupInfoDetailBuilder setHeadimg( String headimg) {
    this.headimg = headimg;
    return this;
  }

  public CGroupInfoDetailBuilder setJoinType( Integer join_type) {
    this.join_type = join_type;
    return this;
  }

  public CGroupInfoDetailBuilder setOwnerUid( Long owner_uid) {
    this.owner_uid = owner_uid;
    return this;
  }

  public CGroupInfoDetailBuilder setDistance( Integer distance) {
    this.distance = distance;
    return this;
  }

  public CGroupInfoDetailBuilder setMaxmember( Integer maxmember) {
    this.maxmember = maxmember;
    return this;
  }

  public CGroupInfoDetailBuilder setShareUrl( String share_url) {
    this.share_url = share_url;
    return this;
  }

  public CGroupInfoDetailBuilder setSignProperty( CGroupSignProperty sign_property) {
    this.sign_property = sign_property;
    return this;
  }

  public CGroupInfoDetailBuilder setDisturb( Integer disturb) {
    this.disturb = disturb;
    return this;
  }

  public CGroupInfoDetailBuilder setMemberType( Integer member_type) {
    this.member_type = member_type;
    return this;
  }

  public CGroupInfoDetailBuilder setGtime( Long gtime) {
    this.gtime = gtime;
    return this;
  }

  /**
   * Arguments are positional and match the constructor order. Swapping two same-typed fields, such
   * as name and notes or disturb and member_type, would compile and silently put values in the
   * wrong fields.
   */
  public CGroupInfoDetail buildDetail() {
    // buildUnknownFields carries over any tags the adapter did not recognise.
    return new CGroupInfoDetail(gid, name, notes, headimg, join_type, owner_uid, distance, maxmember, share_url, sign_property, disturb, member_type, gtime, buildUnknownFields());
  }
}
