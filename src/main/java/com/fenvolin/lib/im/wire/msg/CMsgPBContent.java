/*
 * Models one message record as a flat, immutable protobuf message of fourteen nullable fields.
 * These are the from_ and to_ source types and uids, time, msgid, three type and flag codes, three
 * strings, inner_uid and serv_msgid. The fourteen-argument constructor delegates to the
 * fifteen-argument one with empty unknown fields. newBuilder, equals, hashCode and toString each
 * walk the fields in tag order 1 to 14, so adding a field means updating all of them together with
 * both constructors.
 */
package com.fenvolin.lib.im.wire.msg;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

public final class CMsgPBContent extends Message<CMsgPBContent, PBContentBuilder> {
  public static final ProtoAdapter<CMsgPBContent> ADAPTER = new PBContentAdapter();

  private static final long serialVersionUID = 0L;

  /**
   * These are zero or empty-string defaults, one per field. The constructors never fall back to
   * them, so a field passed as null stays null rather than taking its default.
   */
  public static final Integer DEFAULT_FROM_SOURCE_TYPE = 0;

  public static final Integer DEFAULT_TO_SOURCE_TYPE = 0;

  public static final Long DEFAULT_FROM_UID = 0L;

  public static final Long DEFAULT_TO_UID = 0L;

  public static final Long DEFAULT_TIME = 0L;

  public static final Long DEFAULT_MSGID = 0L;

  public static final Integer DEFAULT_MSG_TYPE = 0;

  public static final Integer DEFAULT_MSG_MEDIA_TYPE = 0;

  public static final Integer DEFAULT_SYNC_FLAG = 0;

  public static final String DEFAULT_MSG_DATA = "";

  public static final String DEFAULT_DETAIL = "";

  public static final String DEFAULT_USER_DATA = "";

  public static final Long DEFAULT_INNER_UID = 0L;

  public static final Long DEFAULT_SERV_MSGID = 0L;

  /**
   * 来源终端
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer from_source_type;

  /**
   * 发送目标终端
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer to_source_type;

  /**
   * 用户ID
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long from_uid;

  /**
   * The UINT64 fields here (to_uid, time, msgid, inner_uid, serv_msgid) all sit in signed Long, so
   * a wire value of 2^63 or more reads back negative.
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long to_uid;

  /**
   * time is tag 5, and the code attaches no unit or range to it beyond the unsigned 64-bit
   * encoding.
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long time;

  /**
   * msgid is tag 6. It is a separate field from serv_msgid at tag 14, and equals compares the two
   * independently.
   */
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long msgid;

  /**
   * 消息类型
   */
  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer msg_type;

  /**
   * 媒体子类型
   */
  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer msg_media_type;

  /**
   * UINT32 values are held in Integer, so the largest wire value, 4294967295 (2^32-1), reads back
   * as -1.
   */
  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer sync_flag;

  /**
   * 消息内容data
   */
  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String msg_data;

  /**
   * 消息内容detail
   */
  @WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String detail;

  /**
   * STRING fields go on the wire as UTF-8. An empty string and null stay distinct: equals treats
   * them as different, and toString prints ", user_data=" for "" but nothing for null.
   */
  @WireField(
      tag = 12,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String user_data;

  /**
   * inner_uid is tag 13, with the same unsigned 64-bit encoding as the uid fields.
   */
  @WireField(
      tag = 13,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long inner_uid;

  /**
   * serv_msgid is tag 14, the last tag, so it comes last in every field walk below.
   */
  @WireField(
      tag = 14,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long serv_msgid;

  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  /**
   * This constructor is for newly built messages. Passing ByteString.EMPTY means no unrecognized
   * bytes are carried.
   */
  public CMsgPBContent(Integer from_source_type, Integer to_source_type, Long from_uid, Long to_uid, Long time, Long msgid, Integer msg_type, Integer msg_media_type, Integer sync_flag, String msg_data, String detail, String user_data, Long inner_uid, Long serv_msgid) {
    this(from_source_type, to_source_type, from_uid, to_uid, time, msgid, msg_type, msg_media_type, sync_flag, msg_data, detail, user_data, inner_uid, serv_msgid, ByteString.EMPTY);
  }

  public CMsgPBContent(Integer from_source_type, Integer to_source_type, Long from_uid, Long to_uid, Long time, Long msgid, Integer msg_type, Integer msg_media_type, Integer sync_flag, String msg_data, String detail, String user_data, Long inner_uid, Long serv_msgid, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.from_source_type = from_source_type;
    this.to_source_type = to_source_type;
    this.from_uid = from_uid;
    this.to_uid = to_uid;
    this.time = time;
    this.msgid = msgid;
    this.msg_type = msg_type;
    this.msg_media_type = msg_media_type;
    this.sync_flag = sync_flag;
    this.msg_data = msg_data;
    this.detail = detail;
    this.user_data = user_data;
    this.inner_uid = inner_uid;
    this.serv_msgid = serv_msgid;
  }

  @Override
  public PBContentBuilder newBuilder() {
    // Each snake_case field is copied to the builder's camelCase counterpart, for example
    // msg_media_type to msgMediaType. The unknown-field bytes are added last.
    PBContentBuilder builder = new PBContentBuilder();
    builder.fromSourceType = from_source_type;
    builder.toSourceType = to_source_type;
    builder.fromUid = from_uid;
    builder.toUid = to_uid;
    builder.time = time;
    builder.msgid = msgid;
    builder.msgType = msg_type;
    builder.msgMediaType = msg_media_type;
    builder.syncFlag = sync_flag;
    builder.msgData = msg_data;
    builder.detail = detail;
    builder.userData = user_data;
    builder.innerUid = inner_uid;
    builder.servMsgid = serv_msgid;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof CMsgPBContent)) return false;
    CMsgPBContent o = (CMsgPBContent) other;
    // Unknown fields are compared first. Two messages with identical declared fields but different
    // unrecognized bytes are therefore unequal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(from_source_type, o.from_source_type)
        && Internal.equals(to_source_type, o.to_source_type)
        && Internal.equals(from_uid, o.from_uid)
        && Internal.equals(to_uid, o.to_uid)
        && Internal.equals(time, o.time)
        && Internal.equals(msgid, o.msgid)
        && Internal.equals(msg_type, o.msg_type)
        && Internal.equals(msg_media_type, o.msg_media_type)
        && Internal.equals(sync_flag, o.sync_flag)
        && Internal.equals(msg_data, o.msg_data)
        && Internal.equals(detail, o.detail)
        && Internal.equals(user_data, o.user_data)
        && Internal.equals(inner_uid, o.inner_uid)
        && Internal.equals(serv_msgid, o.serv_msgid);
  }

  @Override
  public int hashCode() {
    // The hash folds in tag order. It starts with h = unknownFields().hashCode(), then repeats h =
    // h*37 + fieldHash for each field, using 0 for null. For example, with unknown hash u and only
    // from_source_type=1 set, the result is (u*37+1)*37^13, with int overflow wrapping. The result
    // is cached in the inherited field, and 0 means not yet computed.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (from_source_type != null ? from_source_type.hashCode() : 0);
      result = result * 37 + (to_source_type != null ? to_source_type.hashCode() : 0);
      result = result * 37 + (from_uid != null ? from_uid.hashCode() : 0);
      result = result * 37 + (to_uid != null ? to_uid.hashCode() : 0);
      result = result * 37 + (time != null ? time.hashCode() : 0);
      result = result * 37 + (msgid != null ? msgid.hashCode() : 0);
      result = result * 37 + (msg_type != null ? msg_type.hashCode() : 0);
      result = result * 37 + (msg_media_type != null ? msg_media_type.hashCode() : 0);
      result = result * 37 + (sync_flag != null ? sync_flag.hashCode() : 0);
      result = result * 37 + (msg_data != null ? msg_data.hashCode() : 0);
      result = result * 37 + (detail != null ? detail.hashCode() : 0);
      result = result * 37 + (user_data != null ? user_data.hashCode() : 0);
      result = result * 37 + (inner_uid != null ? inner_uid.hashCode() : 0);
      result = result * 37 + (serv_msgid != null ? serv_msgid.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (from_source_type != null) builder.append(", from_source_type=").append(from_source_type);
    if (to_source_type != null) builder.append(", to_source_type=").append(to_source_type);
    if (from_uid != null) builder.append(", from_uid=").append(from_uid);
    if (to_uid != null) builder.append(", to_uid=").append(to_uid);
    if (time != null) builder.append(", time=").append(time);
    if (msgid != null) builder.append(", msgid=").append(msgid);
    if (msg_type != null) builder.append(", msg_type=").append(msg_type);
    if (msg_media_type != null) builder.append(", msg_media_type=").append(msg_media_type);
    if (sync_flag != null) builder.append(", sync_flag=").append(sync_flag);
    if (msg_data != null) builder.append(", msg_data=").append(msg_data);
    if (detail != null) builder.append(", detail=").append(detail);
    if (user_data != null) builder.append(", user_data=").append(user_data);
    if (inner_uid != null) builder.append(", inner_uid=").append(inner_uid);
    if (serv_msgid != null) builder.append(", serv_msgid=").append(serv_msgid);
    // Every appended part begins with ", ", so replacing characters 0..2 turns ", msgid=9" into
    // "CMsgPBContent{msgid=9". With no fields set, the clamped replace yields "CMsgPBContent{}".
    builder.replace(0, 2, "CMsgPBContent{");
    builder.append('}');
    return builder.toString();
  }
}
