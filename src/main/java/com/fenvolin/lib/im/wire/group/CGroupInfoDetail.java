/*
 * Immutable Wire message holding the full property set of one group in thirteen optional fields at
 * tags 1 to 13. The fields mix strings, UINT64 values in Long, UINT32 values in Integer and a
 * nested CGroupSignProperty, and any of them may be null. ADAPTER, given to the superclass, does
 * the encoding. newBuilder, equals, hashCode and toString all traverse the thirteen fields in the
 * same tag order alongside the unknown-field bytes, so adding a field means updating each of them
 * and both constructors.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

/**
 * 群属性
 */
public final class CGroupInfoDetail extends Message<CGroupInfoDetail, CGroupInfoDetailBuilder> {
  /**
   * Passed up by the full constructor, so every instance, including ones made by the shorter
   * constructor, encodes through this adapter.
   */
  public static final ProtoAdapter<CGroupInfoDetail> ADAPTER = new CGroupInfoDetailAdapter();

  private static final long serialVersionUID = 0L;

  /**
   * This class never substitutes the DEFAULT_ values. The constructors store whatever is passed,
   * so an absent gid is null, not 0, and readers must check for null.
   */
  public static final Long DEFAULT_GID = 0L;

  public static final String DEFAULT_NAME = "";

  public static final String DEFAULT_NOTES = "";

  public static final String DEFAULT_HEADIMG = "";

  public static final Integer DEFAULT_JOIN_TYPE = 0;

  public static final Long DEFAULT_OWNER_UID = 0L;

  /**
   * distance is UINT32 carried in an Integer, so a wire value above Integer.MAX_VALUE reads as
   * negative in Java.
   */
  public static final Integer DEFAULT_DISTANCE = 0;

  public static final Integer DEFAULT_MAXMEMBER = 0;

  public static final String DEFAULT_SHARE_URL = "";

  public static final Integer DEFAULT_DISTURB = 0;

  public static final Integer DEFAULT_MEMBER_TYPE = 0;

  /**
   * gtime, like gid and owner_uid, is UINT64 in a Long, so values past Long.MAX_VALUE show up as
   * negative.
   */
  public static final Long DEFAULT_GTIME = 0L;

  /**
   * 群 id
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      tag = 1
  )
  public final Long gid;

  /**
   * 群名字
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 2
  )
  public final String name;

  /**
   * 群描述
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 3
  )
  public final String notes;

  /**
   * 群头像
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 4
  )
  public final String headimg;

  /**
   * 加入类型
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#UINT32",
      tag = 5
  )
  public final Integer join_type;

  /**
   * 群主uid
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      tag = 6
  )
  public final Long owner_uid;

  /**
   * 距离
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#UINT32",
      tag = 7
  )
  public final Integer distance;

  /**
   * 群最大人数
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#UINT32",
      tag = 8
  )
  public final Integer maxmember;

  /**
   * 分享链接
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 9
  )
  public final String share_url;

  /**
   * 群的特殊标记
   */
  @WireField(
      adapter = "com.fenvolin.lib.im.wire.group.CGroupSignProperty#ADAPTER",
      tag = 10
  )
  public final CGroupSignProperty sign_property;

  /**
   * 群免打扰
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#UINT32",
      tag = 11
  )
  public final Integer disturb;

  /**
   * 本人在群内的权限
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#UINT32",
      tag = 12
  )
  public final Integer member_type;

  /**
   * Tag numbers, not field order, identify values on the wire, so tag 13 must stay unique among
   * this message's fields.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      tag = 13
  )
  public final Long gtime;

  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  public CGroupInfoDetail(Long gid, String name, String notes, String headimg, Integer join_type, Long owner_uid, Integer distance, Integer maxmember, String share_url, CGroupSignProperty sign_property, Integer disturb, Integer member_type, Long gtime) {
    // ByteString.EMPTY means an instance built this way has no unknown fields for equals or
    // hashCode to compare.
    this(gid, name, notes, headimg, join_type, owner_uid, distance, maxmember, share_url, sign_property, disturb, member_type, gtime, ByteString.EMPTY);
  }

  /**
   * Argument order follows tags 1 to 13. Because the positional list is long, swapping two
   * same-typed neighbours such as name and notes compiles without any error.
   */
  public CGroupInfoDetail(Long gid, String name, String notes, String headimg, Integer join_type, Long owner_uid, Integer distance, Integer maxmember, String share_url, CGroupSignProperty sign_property, Integer disturb, Integer member_type, Long gtime, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.gid = gid;
    this.name = name;
    this.notes = notes;
    this.headimg = headimg;
    this.join_type = join_type;
    this.owner_uid = owner_uid;
    this.distance = distance;
    this.maxmember = maxmember;
    this.share_url = share_url;
    this.sign_property = sign_property;
    this.disturb = disturb;
    this.member_type = member_type;
    this.gtime = gtime;
  }

  @Override
  public CGroupInfoDetailBuilder newBuilder() {
    CGroupInfoDetailBuilder builder = new CGroupInfoDetailBuilder();
    builder.gid = gid;
    builder.name = name;
    builder.notes = notes;
    builder.headimg = headimg;
    builder.join_type = join_type;
    builder.owner_uid = owner_uid;
    builder.distance = distance;
    builder.maxmember = maxmember;
    builder.share_url = share_url;
    builder.sign_property = sign_property;
    builder.disturb = disturb;
    builder.member_type = member_type;
    builder.gtime = gtime;
    // Copying unknownFields as well lets the builder hold tags that this class does not declare.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof CGroupInfoDetail)) return false;
    CGroupInfoDetail o = (CGroupInfoDetail) other;
    // The unknown bytes are compared first, then each field through the null-safe Internal.equals.
    // Two details that differ only in unrecognized tags are unequal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(gid, o.gid)
        && Internal.equals(name, o.name)
        && Internal.equals(notes, o.notes)
        && Internal.equals(headimg, o.headimg)
        && Internal.equals(join_type, o.join_type)
        && Internal.equals(owner_uid, o.owner_uid)
        && Internal.equals(distance, o.distance)
        && Internal.equals(maxmember, o.maxmember)
        && Internal.equals(share_url, o.share_url)
        && Internal.equals(sign_property, o.sign_property)
        && Internal.equals(disturb, o.disturb)
        && Internal.equals(member_type, o.member_type)
        && Internal.equals(gtime, o.gtime);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // Base-37 polynomial over the unknown-field hash and the thirteen fields in tag order, with
      // null adding 0. Example: unknown hash u with only gtime set to a Long whose hash is 9
      // yields u*37^13 + 9, with the powers wrapping in int arithmetic.
      result = unknownFields().hashCode();
      result = result * 37 + (gid != null ? gid.hashCode() : 0);
      result = result * 37 + (name != null ? name.hashCode() : 0);
      result = result * 37 + (notes != null ? notes.hashCode() : 0);
      result = result * 37 + (headimg != null ? headimg.hashCode() : 0);
      result = result * 37 + (join_type != null ? join_type.hashCode() : 0);
      result = result * 37 + (owner_uid != null ? owner_uid.hashCode() : 0);
      result = result * 37 + (distance != null ? distance.hashCode() : 0);
      result = result * 37 + (maxmember != null ? maxmember.hashCode() : 0);
      result = result * 37 + (share_url != null ? share_url.hashCode() : 0);
      result = result * 37 + (sign_property != null ? sign_property.hashCode() : 0);
      result = result * 37 + (disturb != null ? disturb.hashCode() : 0);
      result = result * 37 + (member_type != null ? member_type.hashCode() : 0);
      result = result * 37 + (gtime != null ? gtime.hashCode() : 0);
      // Stored in the inherited hashCode field for later calls. A result of exactly 0 leaves the
      // cache looking empty, so it is recomputed.
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (gid != null) builder.append(", gid=").append(gid);
    if (name != null) builder.append(", name=").append(name);
    if (notes != null) builder.append(", notes=").append(notes);
    if (headimg != null) builder.append(", headimg=").append(headimg);
    if (join_type != null) builder.append(", join_type=").append(join_type);
    if (owner_uid != null) builder.append(", owner_uid=").append(owner_uid);
    if (distance != null) builder.append(", distance=").append(distance);
    if (maxmember != null) builder.append(", maxmember=").append(maxmember);
    if (share_url != null) builder.append(", share_url=").append(share_url);
    if (sign_property != null) builder.append(", sign_property=").append(sign_property);
    if (disturb != null) builder.append(", disturb=").append(disturb);
    if (member_type != null) builder.append(", member_type=").append(member_type);
    if (gtime != null) builder.append(", gtime=").append(gtime);
    // Each present field appends ", name=value", and replace(0, 2, ...) turns the first leading ",
    // " into CGroupInfoDetail{. With all thirteen fields null, the empty builder becomes
    // CGroupInfoDetail{}.
    return builder.replace(0, 2, "CGroupInfoDetail{").append('}').toString();
  }
}
