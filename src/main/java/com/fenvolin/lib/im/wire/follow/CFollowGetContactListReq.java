/*
 * Contact-list query with three optional fields: a page size limit (tag 1), a page number (tag 2)
 * and an unsigned 64-bit time (tag 3). Each constructor passes the shared ADAPTER to the Wire
 * Message base. newBuilder copies all three fields and the unknown fields. equals and hashCode
 * compare and fold them in a fixed order: unknown fields, then limit, page and time.
 */
package com.fenvolin.lib.im.wire.follow;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

public final class CFollowGetContactListReq extends Message<CFollowGetContactListReq, GetContactListReqBuilder> {
  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<CFollowGetContactListReq> ADAPTER = new GetContactListReqAdapter();

  /**
   * Protobuf default for limit; the constructors do not apply it, so an unset limit stays null.
   */
  public static final Integer DEFAULT_LIMIT = 0;

  /**
   * Protobuf default for page; like the other defaults it is not applied automatically.
   */
  public static final Integer DEFAULT_PAGE = 0;

  /**
   * Protobuf default for time; a null time passed to a constructor is kept as null.
   */
  public static final Long DEFAULT_TIME = 0L;

  /** 显示联系人分页大小 */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#UINT32",
      tag = 1
  )
  public final Integer limit;

  /** 显示联系人页数 */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#UINT32",
      tag = 2
  )
  public final Integer page;

  /**
   * Tag 3 is an unsigned 64-bit value held in a signed Long, so values above Long.MAX_VALUE read
   * as negative.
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

  public CFollowGetContactListReq(Integer limit, Integer page, Long time) {
    this(limit, page, time, ByteString.EMPTY);
  }

  /**
   * Values are stored as given, with no range check. UINT32 fields in an Integer show values above
   * Integer.MAX_VALUE as negative.
   */
  public CFollowGetContactListReq(Integer limit, Integer page, Long time, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.limit = limit;
    this.page = page;
    this.time = time;
  }

  @Override
  public GetContactListReqBuilder newBuilder() {
    GetContactListReqBuilder builder = new GetContactListReqBuilder();
    builder.limit = limit;
    builder.page = page;
    builder.time = time;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof CFollowGetContactListReq)) return false;
    CFollowGetContactListReq o = (CFollowGetContactListReq) other;
    // All four parts must match; a request with the same limit and page but a different time is
    // not equal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(limit, o.limit)
        && Internal.equals(page, o.page)
        && Internal.equals(time, o.time);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited field, with 0 as not yet computed; limit 20, page 2 and null time
    // give ((u*37+20)*37+2)*37+0, where u is the unknown-fields hash.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (limit != null ? limit.hashCode() : 0);
      result = result * 37 + (page != null ? page.hashCode() : 0);
      result = result * 37 + (time != null ? time.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (limit != null) builder.append(", limit=").append(limit);
    if (page != null) builder.append(", page=").append(page);
    if (time != null) builder.append(", time=").append(time);
    // Null fields are skipped and the first ", " is replaced, so limit 20 and page 2 print
    // CFollowGetContactListReq{limit=20, page=2}.
    return builder.replace(0, 2, "CFollowGetContactListReq{").append('}').toString();
  }
}
