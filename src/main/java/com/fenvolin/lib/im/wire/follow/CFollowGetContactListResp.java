/*
 * Contact-list reply with two repeated CContactInfo lists and an unsigned 64-bit time (tag 3). The
 * lists are contacts (tag 1) and del_contacts (tag 2), each encoded by CContactInfo's ADAPTER. The
 * constructor keeps unmodifiable copies of both lists. newBuilder gives the builder fresh mutable
 * copies, so the message and the builder never share a list. equals, hashCode and toString cover
 * the unknown fields, both lists and time, in declaration order.
 */
package com.fenvolin.lib.im.wire.follow;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.util.List;

import okio.ByteString;

public final class CFollowGetContactListResp extends Message<CFollowGetContactListResp, GetContactListRespBuilder> {
  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<CFollowGetContactListResp> ADAPTER = new GetContactListRespAdapter();

  /**
   * Protobuf default for time; the constructors do not apply it, so a null time stays null.
   */
  public static final Long DEFAULT_TIME = 0L;

  /** 联系人信息 */
  @WireField(
      tag = 1,
      adapter = "com.fenvolin.lib.im.wire.follow.CContactInfo#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<CContactInfo> contacts;

  /** 已删除的联系人信息 */
  @WireField(
      tag = 2,
      adapter = "com.fenvolin.lib.im.wire.follow.CContactInfo#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<CContactInfo> del_contacts;

  /**
   * Tag 3 is stored as UINT64 in a signed Long, so values above Long.MAX_VALUE appear negative.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      tag = 3
  )
  public final Long time;

  static {
    // 条件恒为假，只为引用 Predicate 类
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  public CFollowGetContactListResp(List<CContactInfo> contacts, List<CContactInfo> del_contacts,
      Long time) {
    this(contacts, del_contacts, time, ByteString.EMPTY);
  }

  public CFollowGetContactListResp(List<CContactInfo> contacts, List<CContactInfo> del_contacts,
      Long time, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // Both lists are stored through Internal.immutableCopyOf, so callers cannot change them
    // through their own references afterwards.
    this.contacts = Internal.immutableCopyOf("contacts", contacts);
    this.del_contacts = Internal.immutableCopyOf("del_contacts", del_contacts);
    this.time = time;
  }

  @Override
  public GetContactListRespBuilder newBuilder() {
    GetContactListRespBuilder builder = new GetContactListRespBuilder();
    // Each list gets its own copy via Internal.copyOf, so edits on the builder leave this message
    // unchanged.
    builder.contacts = Internal.copyOf("contacts", contacts);
    builder.delContacts = Internal.copyOf("del_contacts", del_contacts);
    builder.time = time;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof CFollowGetContactListResp)) return false;
    CFollowGetContactListResp o = (CFollowGetContactListResp) other;
    // Lists compare element by element and in order, so the same contacts in a different order are
    // not equal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(contacts, o.contacts)
        && Internal.equals(del_contacts, o.del_contacts)
        && Internal.equals(time, o.time);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // A null list adds 1 and a null time adds 0. With u the unknown-fields hash, list hashes c
      // and d, and time 100, the result is ((u*37+c)*37+d)*37+100, cached until the value is 0.
      result = result * 37 + (contacts != null ? contacts.hashCode() : 1);
      result = result * 37 + (del_contacts != null ? del_contacts.hashCode() : 1);
      result = result * 37 + (time != null ? time.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (contacts != null) builder.append(", contacts=").append(contacts);
    if (del_contacts != null) builder.append(", del_contacts=").append(del_contacts);
    if (time != null) builder.append(", time=").append(time);
    // The leading ", " from the first printed field becomes the prefix, so an empty contacts list,
    // an empty del_contacts list and time 100 print CFollowGetContactListResp{contacts=[],
    // del_contacts=[], time=100}.
    return builder.replace(0, 2, "CFollowGetContactListResp{").append('}').toString();
  }
}
