/*
 * Immutable Wire message describing one group with six optional fields. Ids are held in Long for
 * the UINT64 tags, flags in Integer for the UINT32 tags, and tag 5 is a nested CGroupSignProperty
 * message. Any field may be null when absent. The superclass encodes through ADAPTER, while
 * newBuilder, equals, hashCode and toString each walk the six fields in tag order together with
 * the unknown-field bytes.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

/**
 * 群自己的属性信息
 */
public final class CGroupInfo extends Message<CGroupInfo, CGroupInfoBuilder> {
  /**
   * Handed to Message by the full constructor, which the shorter constructor delegates to, so
   * every instance encodes through it.
   */
  public static final ProtoAdapter<CGroupInfo> ADAPTER = new CGroupInfoAdapter();

  private static final long serialVersionUID = 0L;

  /**
   * Like the other DEFAULT_ constants, this is not filled in by the constructors, so an unset gid
   * remains null rather than 0.
   */
  public static final Long DEFAULT_GID = 0L;

  public static final Long DEFAULT_OWNER_UID = 0L;

  public static final Long DEFAULT_LAST_MSGID = 0L;

  public static final Integer DEFAULT_DISTURB = 0;

  public static final Integer DEFAULT_MEMBER_TYPE = 0;

  /**
   * 群id
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      tag = 1
  )
  public final Long gid;

  /**
   * 群主的 uid
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      tag = 2
  )
  public final Long owner_uid;

  /**
   * 发送给群里的最新消息id
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      tag = 3
  )
  public final Long last_msgid;

  /**
   * 是否已经设置免打扰
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#UINT32",
      tag = 4
  )
  public final Integer disturb;

  /**
   * 群的特殊标记
   */
  @WireField(
      adapter = "com.fenvolin.lib.im.wire.group.CGroupSignProperty#ADAPTER",
      tag = 5
  )
  public final CGroupSignProperty sign_property;

  /**
   * 群成员的权限
   */
  @WireField(
          adapter = "com.squareup.wire.ProtoAdapter#UINT32",
          tag = 6
  )
  public final Integer member_type;

  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  public CGroupInfo(Long gid, Long owner_uid, Long last_msgid, Integer disturb, CGroupSignProperty sign_property, Integer member_type) {
    // Delegates with ByteString.EMPTY, giving an instance with no unrecognized tag data.
    this(gid, owner_uid, last_msgid, disturb, sign_property, member_type, ByteString.EMPTY);
  }

  public CGroupInfo(Long gid, Long owner_uid, Long last_msgid, Integer disturb, CGroupSignProperty sign_property, Integer member_type, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.gid = gid;
    this.owner_uid = owner_uid;
    this.last_msgid = last_msgid;
    this.disturb = disturb;
    this.sign_property = sign_property;
    this.member_type = member_type;
  }

  @Override
  public CGroupInfoBuilder newBuilder() {
    CGroupInfoBuilder builder = new CGroupInfoBuilder();
    builder.gid = gid;
    builder.owner_uid = owner_uid;
    builder.last_msgid = last_msgid;
    builder.disturb = disturb;
    builder.sign_property = sign_property;
    builder.member_type = member_type;
    // Copying the unknown fields as well as the six declared ones lets the builder carry
    // everything this instance holds.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof CGroupInfo)) return false;
    CGroupInfo o = (CGroupInfo) other;
    // Internal.equals compares null-safely. sign_property is compared through its own equals, so
    // nested contents matter, not identity.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(gid, o.gid)
        && Internal.equals(owner_uid, o.owner_uid)
        && Internal.equals(last_msgid, o.last_msgid)
        && Internal.equals(disturb, o.disturb)
        && Internal.equals(sign_property, o.sign_property)
        && Internal.equals(member_type, o.member_type);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // Base-37 polynomial over the unknown-field hash and then each field in tag order, with null
      // counting as 0. Example: unknown hash u with only gid set (hash 7) gives u*37^6 + 7*37^5,
      // and int overflow simply wraps.
      result = unknownFields().hashCode();
      result = result * 37 + (gid != null ? gid.hashCode() : 0);
      result = result * 37 + (owner_uid != null ? owner_uid.hashCode() : 0);
      result = result * 37 + (last_msgid != null ? last_msgid.hashCode() : 0);
      result = result * 37 + (disturb != null ? disturb.hashCode() : 0);
      result = result * 37 + (sign_property != null ? sign_property.hashCode() : 0);
      result = result * 37 + (member_type != null ? member_type.hashCode() : 0);
      // Cached in the inherited hashCode field. A result that is exactly 0 looks like "not yet
      // computed", so it is recomputed on each call.
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (gid != null) builder.append(", gid=").append(gid);
    if (owner_uid != null) builder.append(", owner_uid=").append(owner_uid);
    if (last_msgid != null) builder.append(", last_msgid=").append(last_msgid);
    if (disturb != null) builder.append(", disturb=").append(disturb);
    if (sign_property != null) builder.append(", sign_property=").append(sign_property);
    if (member_type != null) builder.append(", member_type=").append(member_type);
    // replace(0, 2, ...) overwrites the leading ", " of the first present field. With every field
    // null the builder is empty and the result is CGroupInfo{}.
    return builder.replace(0, 2, "CGroupInfo{").append('}').toString();
  }
}
