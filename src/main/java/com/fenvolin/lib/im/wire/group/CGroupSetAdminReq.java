/*
 * Immutable Wire protobuf message holding a single unsigned 64-bit user id under tag 1, stored in
 * Long. It is made through the constructors or a GroupSetAdminReqBuilder from newBuilder, and
 * unrecognised tags stay in unknownFields, which equals and hashCode include.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

public final class CGroupSetAdminReq extends Message<CGroupSetAdminReq, GroupSetAdminReqBuilder> {
  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<CGroupSetAdminReq> ADAPTER = new GroupSetAdminReqAdapter();

  /**
   * Zero default that the constructors never substitute; a null argument stays null.
   */
  public static final Long DEFAULT_ADMIN_UID = 0L;

  /**
   * 要设置为管理员的用户id
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      tag = 1
  )
  public final Long admin_uid;

  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  /**
   * Delegates with ByteString.EMPTY, for a request without unknown fields.
   */
  public CGroupSetAdminReq(Long admin_uid) {
    this(admin_uid, ByteString.EMPTY);
  }

  public CGroupSetAdminReq(Long admin_uid, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.admin_uid = admin_uid;
  }

  @Override
  public GroupSetAdminReqBuilder newBuilder() {
    GroupSetAdminReqBuilder builder = new GroupSetAdminReqBuilder();
    // admin_uid becomes the builder's adminUid, and unknownFields are copied as well.
    builder.adminUid = admin_uid;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof CGroupSetAdminReq)) return false;
    CGroupSetAdminReq o = (CGroupSetAdminReq) other;
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(admin_uid, o.admin_uid);
  }

  @Override
  public int hashCode() {
    // Cached after the first nonzero result. With admin_uid=10 and unknown hash h, the result is
    // h*37+10.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (admin_uid != null ? admin_uid.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (admin_uid != null) builder.append(", admin_uid=").append(admin_uid);
    // With admin_uid=10 the result is "CGroupSetAdminReq{admin_uid=10}"; with it null, the empty
    // builder yields "CGroupSetAdminReq{}".
    return builder.replace(0, 2, "CGroupSetAdminReq{").append('}').toString();
  }
}
