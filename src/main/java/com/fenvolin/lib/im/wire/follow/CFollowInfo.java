/*
 * Holds one follow entry as an immutable Wire protobuf message with eight optional fields at tags
 * 1 to 8, plus any unknown fields carried along. Encoding and decoding go through the shared
 * ADAPTER. newBuilder copies every value and the unknown bytes into a CFollowInfoBuilder, so a
 * changed copy can be built. Equality and hashing cover the unknown fields as well as the declared
 * ones, and the hash is computed once and then cached.
 */
package com.fenvolin.lib.im.wire.follow;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

import okio.ByteString;

public final class CFollowInfo extends Message<CFollowInfo, CFollowInfoBuilder> {

  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<CFollowInfo> ADAPTER = new CFollowInfoAdapter();

  /**
   * The constructors below do not apply these DEFAULT_ values, so a field passed as null stays
   * null on the message.
   */
  public static final Long DEFAULT_UID = 0L;

  public static final Integer DEFAULT_TID = 0;

  public static final String DEFAULT_MEMO = "";

  public static final ByteString DEFAULT_LAST_MSG_DATA = ByteString.EMPTY;

  public static final Integer DEFAULT_UNREAD = 0;

  public static final String DEFAULT_HEADIMG = "";

  public static final Integer DEFAULT_ISBLOCK = 0;

  public static final String DEFAULT_SHOP_ID = "";

  /**
   * 用户uid
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long uid;

  /**
   * Tag 2 is read as unsigned 32-bit but held in a signed Integer, so values above 2147483647
   * appear as negative numbers.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer tid;

  /**
   * 备注名称
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String memo;

  /**
   * 最后一条消息的body
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString last_msg_data;

  /**
   * 消息未读数目
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer unread;

  /**
   * 头像地址
   */
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String headimg;

  /**
   * 是否在黑名单中
   */
  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer isblock;

  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String shop_id;

  static {
    // never runs; only keeps a reference to Predicate
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  /**
   * Supplies ByteString.EMPTY as the unknown fields, so the message carries only these eight
   * values.
   */
  public CFollowInfo(Long uid, Integer tid, String memo, ByteString last_msg_data, Integer unread,
      String headimg, Integer isblock, String shop_id) {
    this(uid, tid, memo, last_msg_data, unread, headimg, isblock, shop_id, ByteString.EMPTY);
  }

  public CFollowInfo(Long uid, Integer tid, String memo, ByteString last_msg_data, Integer unread,
      String headimg, Integer isblock, String shop_id, ByteString unknownFields) {
    // The adapter and unknown fields go to the Message base first, and the eight values are then
    // stored exactly as given, nulls included.
    super(ADAPTER, unknownFields);
    this.uid = uid;
    this.tid = tid;
    this.memo = memo;
    this.last_msg_data = last_msg_data;
    this.unread = unread;
    this.headimg = headimg;
    this.isblock = isblock;
    this.shop_id = shop_id;
  }

  @Override
  public CFollowInfoBuilder newBuilder() {
    // Builder fields use camelCase where this class uses snake_case, so last_msg_data maps to
    // lastMsgData and shop_id to shopId. The unknown fields are added as well, so a rebuilt
    // message encodes them again.
    CFollowInfoBuilder builder = new CFollowInfoBuilder();
    builder.uid = uid;
    builder.tid = tid;
    builder.memo = memo;
    builder.lastMsgData = last_msg_data;
    builder.unread = unread;
    builder.headimg = headimg;
    builder.isblock = isblock;
    builder.shopId = shop_id;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    // After the identity shortcut, unknown fields are compared before the declared fields, each
    // with null-safe equality. Two messages with the same values but different unknown bytes are
    // therefore unequal.
    if (other == this) return true;
    if (!(other instanceof CFollowInfo)) return false;
    CFollowInfo o = (CFollowInfo) other;
    return com.squareup.wire.internal.Internal.equals(unknownFields(), o.unknownFields())
        && com.squareup.wire.internal.Internal.equals(uid, o.uid)
        && com.squareup.wire.internal.Internal.equals(tid, o.tid)
        && com.squareup.wire.internal.Internal.equals(memo, o.memo)
        && com.squareup.wire.internal.Internal.equals(last_msg_data, o.last_msg_data)
        && com.squareup.wire.internal.Internal.equals(unread, o.unread)
        && com.squareup.wire.internal.Internal.equals(headimg, o.headimg)
        && com.squareup.wire.internal.Internal.equals(isblock, o.isblock)
        && com.squareup.wire.internal.Internal.equals(shop_id, o.shop_id);
  }

  @Override
  public int hashCode() {
    // Reads the cache held in the inherited hashCode field, where 0 means not yet computed. A
    // message whose hash really is 0 therefore recomputes it on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 and adds the next field's hash, or 0 for null. For example, a
      // running value r and a uid of 5 give r*37 + 5, since Long.hashCode(5) is 5.
      result = result * 37 + (uid != null ? uid.hashCode() : 0);
      result = result * 37 + (tid != null ? tid.hashCode() : 0);
      result = result * 37 + (memo != null ? memo.hashCode() : 0);
      result = result * 37 + (last_msg_data != null ? last_msg_data.hashCode() : 0);
      result = result * 37 + (unread != null ? unread.hashCode() : 0);
      result = result * 37 + (headimg != null ? headimg.hashCode() : 0);
      result = result * 37 + (isblock != null ? isblock.hashCode() : 0);
      result = result * 37 + (shop_id != null ? shop_id.hashCode() : 0);
      // Caching holds because every field is final, so the stored value cannot go stale.
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (uid != null) builder.append(", uid=").append(uid);
    if (tid != null) builder.append(", tid=").append(tid);
    if (memo != null) builder.append(", memo=").append(memo);
    if (last_msg_data != null) builder.append(", last_msg_data=").append(last_msg_data);
    if (unread != null) builder.append(", unread=").append(unread);
    if (headimg != null) builder.append(", headimg=").append(headimg);
    if (isblock != null) builder.append(", isblock=").append(isblock);
    if (shop_id != null) builder.append(", shop_id=").append(shop_id);
    // Each present field was appended with a leading ", ", and replacing the first two characters
    // turns that into the class prefix. With uid=5 and memo="a", the text ", uid=5, memo=a"
    // becomes "CFollowInfo{uid=5, memo=a}". With every field null, the empty builder yields
    // "CFollowInfo{}".
    return builder.replace(0, 2, "CFollowInfo{").append('}').toString();
  }
}
