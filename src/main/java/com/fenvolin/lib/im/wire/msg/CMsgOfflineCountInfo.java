/*
 * Pairs a uid (unsigned 64-bit, tag 1) with a count (unsigned 32-bit, tag 2) in an immutable
 * protobuf message. Either field may be null, because the constructors assign values without
 * substitution. equals and hashCode use both fields together with the unknown-field bytes, and
 * newBuilder copies all three into an OfflineCountInfoBuilder.
 */
package com.fenvolin.lib.im.wire.msg;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

/**
 * 用户离线消息的数量
 */
public final class CMsgOfflineCountInfo extends Message<CMsgOfflineCountInfo, OfflineCountInfoBuilder> {
  public static final ProtoAdapter<CMsgOfflineCountInfo> ADAPTER = new OfflineCountInfoAdapter();

  private static final long serialVersionUID = 0L;

  public static final Long DEFAULT_UID = 0L;

  /**
   * Neither default is applied by the constructors, so a count passed as null stays null instead
   * of becoming 0.
   */
  public static final Integer DEFAULT_COUNT = 0;

  /**
   * 需要查询离线消息数量的用户ID
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long uid;

  /**
   * 用户对应的离线消息的数量
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer count;

  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  public CMsgOfflineCountInfo(Long uid, Integer count) {
    this(uid, count, ByteString.EMPTY);
  }

  public CMsgOfflineCountInfo(Long uid, Integer count, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.uid = uid;
    this.count = count;
  }

  @Override
  public OfflineCountInfoBuilder newBuilder() {
    OfflineCountInfoBuilder builder = new OfflineCountInfoBuilder();
    builder.uid = uid;
    builder.count = count;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof CMsgOfflineCountInfo)) return false;
    CMsgOfflineCountInfo o = (CMsgOfflineCountInfo) other;
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(uid, o.uid)
        && Internal.equals(count, o.count);
  }

  @Override
  public int hashCode() {
    // The result is cached in the inherited hashCode field, with 0 meaning not yet computed. The
    // value starts from the unknown-field hash, then each field is folded in as result*37 plus its
    // hash, or plus 0 when null.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (uid != null ? uid.hashCode() : 0);
      result = result * 37 + (count != null ? count.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (uid != null) builder.append(", uid=").append(uid);
    if (count != null) builder.append(", count=").append(count);
    // With uid=7 and count=3 the builder holds ", uid=7, count=3", and replacing its first two
    // characters gives "CMsgOfflineCountInfo{uid=7, count=3}". With both fields null the clamped
    // replace yields "CMsgOfflineCountInfo{}".
    builder.replace(0, 2, "CMsgOfflineCountInfo{");
    builder.append('}');
    return builder.toString();
  }
}
