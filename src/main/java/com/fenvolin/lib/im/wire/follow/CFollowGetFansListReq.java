/*
 * Fan-list query with two optional unsigned 32-bit paging fields: limit (tag 1) and page (tag 2).
 * Each constructor passes the shared ADAPTER to the Wire Message base. newBuilder copies both
 * values and the unknown fields into a builder. equals and hashCode combine the unknown fields,
 * then limit, then page.
 */
package com.fenvolin.lib.im.wire.follow;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

public final class CFollowGetFansListReq extends Message<CFollowGetFansListReq, GetFansListReqBuilder> {
  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<CFollowGetFansListReq> ADAPTER = new FollowGetFansListReqAdapter();

  /**
   * Protobuf default for limit; the constructors never apply it, so an unset limit stays null.
   */
  public static final Integer DEFAULT_LIMIT = 0;

  /**
   * Protobuf default for page; like limit, it is not filled in automatically.
   */
  public static final Integer DEFAULT_PAGE = 0;

  /** 显示粉丝分页大小 */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#UINT32",
      tag = 1
  )
  public final Integer limit;

  /** 显示粉丝页数 */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#UINT32",
      tag = 2
  )
  public final Integer page;

  static {
    // 条件恒为假，只为引用 Predicate 类
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  public CFollowGetFansListReq(Integer limit, Integer page) {
    this(limit, page, ByteString.EMPTY);
  }

  /**
   * Stored as given, with no range check; UINT32 values above Integer.MAX_VALUE show as negative
   * Integers.
   */
  public CFollowGetFansListReq(Integer limit, Integer page, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.limit = limit;
    this.page = page;
  }

  @Override
  public GetFansListReqBuilder newBuilder() {
    GetFansListReqBuilder builder = new GetFansListReqBuilder();
    builder.limit = limit;
    builder.page = page;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof CFollowGetFansListReq)) return false;
    CFollowGetFansListReq o = (CFollowGetFansListReq) other;
    // The unknown fields, limit and page must all match for two requests to be equal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(limit, o.limit)
        && Internal.equals(page, o.page);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited field, with 0 meaning not yet computed; limit 10 and page 3 give
    // (u*37+10)*37+3, where u is the unknown-fields hash.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (limit != null ? limit.hashCode() : 0);
      result = result * 37 + (page != null ? page.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (limit != null) builder.append(", limit=").append(limit);
    if (page != null) builder.append(", page=").append(page);
    // Null fields are left out, so limit 10 and page 3 print CFollowGetFansListReq{limit=10,
    // page=3}, and with both null it prints CFollowGetFansListReq{}.
    return builder.replace(0, 2, "CFollowGetFansListReq{").append('}').toString();
  }
}
