/*
 * Immutable Wire protobuf message with three optional fields: gid and uid_set as UINT64 under tags
 * 1 and 2, and mem_type as UINT32 under tag 3. It is made through the constructors or a builder
 * from newBuilder, and ADAPTER serializes it. Equality and hashing cover all three fields plus the
 * retained unknown fields, and toString prints only the fields that are set.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

public final class CGroupSetMemTypeReq extends Message<CGroupSetMemTypeReq, GroupSetMemTypeReqBuilder> {
  public static final ProtoAdapter<CGroupSetMemTypeReq> ADAPTER = new GroupSetMemTypeReqAdapter();

  private static final long serialVersionUID = 0L;

  public static final Long DEFAULT_GID = 0L;

  public static final Long DEFAULT_UID_SET = 0L;

  public static final Integer DEFAULT_MEM_TYPE = 0;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long gid;

  /**
   * uid_set is a single Long, not a collection, so one message carries at most one value here.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long uid_set;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer mem_type;

  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  /**
   * Starts a new message with no unknown fields; a null argument leaves the matching field absent.
   */
  public CGroupSetMemTypeReq(Long gid, Long uid_set, Integer mem_type) {
    this(gid, uid_set, mem_type, ByteString.EMPTY);
  }

  public CGroupSetMemTypeReq(Long gid, Long uid_set, Integer mem_type, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.gid = gid;
    this.uid_set = uid_set;
    this.mem_type = mem_type;
  }

  @Override
  public GroupSetMemTypeReqBuilder newBuilder() {
    // Fills a fresh builder on each call with this message's values and unknown fields; writes to
    // the builder never reach this instance, whose fields are final.
    GroupSetMemTypeReqBuilder builder = new GroupSetMemTypeReqBuilder();
    builder.gid = gid;
    builder.uid_set = uid_set;
    builder.mem_type = mem_type;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof CGroupSetMemTypeReq)) return false;
    CGroupSetMemTypeReq o = (CGroupSetMemTypeReq) other;
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(gid, o.gid)
        && Internal.equals(uid_set, o.uid_set)
        && Internal.equals(mem_type, o.mem_type);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited hashCode slot. If the empty unknown fields hash to h, then gid 1,
    // uid_set 2 and mem_type 3 give ((h*37+1)*37+2)*37+3, since Long and Integer hash these small
    // values to themselves.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (gid != null ? gid.hashCode() : 0);
      result = result * 37 + (uid_set != null ? uid_set.hashCode() : 0);
      result = result * 37 + (mem_type != null ? mem_type.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (gid != null) builder.append(", gid=").append(gid);
    if (uid_set != null) builder.append(", uid_set=").append(uid_set);
    if (mem_type != null) builder.append(", mem_type=").append(mem_type);
    return builder.replace(0, 2, "CGroupSetMemTypeReq{").append('}').toString();
  }
}
