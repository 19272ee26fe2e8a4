/*
 * Immutable Wire protobuf message describing one list by an unsigned 64-bit id, a title string and
 * an unsigned 32-bit count, under tags 1 to 3. It is created through the constructors or a
 * GroupRecommendListInfoBuilder from newBuilder, and the shared ADAPTER is passed to the base
 * Message. Any field may be null, and equals, hashCode and toString handle that. Unrecognised tags
 * are kept in unknownFields and included in equality and hashing.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

public final class CGroupRecommendListInfo extends Message<CGroupRecommendListInfo, GroupRecommendListInfoBuilder> {
  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<CGroupRecommendListInfo> ADAPTER = new GroupRecommendListInfoAdapter();

  /**
   * Zero or empty defaults per field; the constructors store arguments as given rather than
   * applying these.
   */
  public static final Long DEFAULT_LIST_ID = 0L;

  public static final String DEFAULT_TITLE = "";

  public static final Integer DEFAULT_TOTAL = 0;

  /**
   * 列表id
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      tag = 1
  )
  public final Long list_id;

  /**
   * 标题
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 2
  )
  public final String title;

  /**
   * 总数
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#UINT32",
      tag = 3
  )
  public final Integer total;

  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  /**
   * Delegates with ByteString.EMPTY, so the message starts without unknown fields.
   */
  public CGroupRecommendListInfo(Long list_id, String title, Integer total) {
    this(list_id, title, total, ByteString.EMPTY);
  }

  public CGroupRecommendListInfo(Long list_id, String title, Integer total, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.list_id = list_id;
    this.title = title;
    this.total = total;
  }

  @Override
  public GroupRecommendListInfoBuilder newBuilder() {
    GroupRecommendListInfoBuilder builder = new GroupRecommendListInfoBuilder();
    // list_id maps to the builder's listId; title and total keep their names, and unknownFields
    // are carried along.
    builder.listId = list_id;
    builder.title = title;
    builder.total = total;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof CGroupRecommendListInfo)) return false;
    CGroupRecommendListInfo o = (CGroupRecommendListInfo) other;
    // Equal only when the unknown bytes and all three fields match.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(list_id, o.list_id)
        && Internal.equals(title, o.title)
        && Internal.equals(total, o.total);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited hashCode field, with 0 meaning not computed. With list_id=2, title
    // null, total=4 and unknown hash h, the result is ((h*37+2)*37+0)*37+4.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (list_id != null ? list_id.hashCode() : 0);
      result = result * 37 + (title != null ? title.hashCode() : 0);
      result = result * 37 + (total != null ? total.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (list_id != null) builder.append(", list_id=").append(list_id);
    if (title != null) builder.append(", title=").append(title);
    if (total != null) builder.append(", total=").append(total);
    // With only title="Hot", ", title=Hot" becomes "CGroupRecommendListInfo{title=Hot}". A total
    // above Integer.MAX_VALUE prints as negative.
    return builder.replace(0, 2, "CGroupRecommendListInfo{").append('}').toString();
  }
}
