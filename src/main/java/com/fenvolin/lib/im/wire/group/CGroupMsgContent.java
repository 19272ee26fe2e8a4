/*
 * Immutable Wire protobuf message describing one group message: sender, group, send time, message
 * id, text body, media type, detail and a flag, each tied to a fixed field tag. Instances come
 * from the constructors or from a GroupMsgContentBuilder returned by newBuilder, and the shared
 * ADAPTER is handed to the base Message for encoding and decoding. Any field may be null, and
 * equals, hashCode and toString each handle that case. Bytes for tags this class does not declare
 * are held in unknownFields, and equals, hashCode and newBuilder all take them into account.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

public final class CGroupMsgContent extends Message<CGroupMsgContent, GroupMsgContentBuilder> {
  private static final long serialVersionUID = 0L;

  /**
   * One adapter instance shared by every CGroupMsgContent; each constructor passes it to the base
   * class.
   */
  public static final ProtoAdapter<CGroupMsgContent> ADAPTER = new GroupMsgContentAdapter();

  /**
   * The DEFAULT_ constants hold the zero or empty value of each field, but the constructors never
   * substitute them: they store exactly what is passed, null included.
   */
  public static final Long DEFAULT_FROM_UID = 0L;

  public static final Long DEFAULT_GID = 0L;

  public static final Long DEFAULT_TIME = 0L;

  public static final Long DEFAULT_MSGID = 0L;

  public static final String DEFAULT_MSG_DATA = "";

  public static final Integer DEFAULT_MSG_MEDIA_TYPE = 0;

  public static final String DEFAULT_DETAIL = "";

  public static final Integer DEFAULT_ALL_FLAG = 0;

  /**
   * 发送方
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      tag = 1
  )
  public final Long from_uid;

  /**
   * 群组id
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      tag = 2
  )
  public final Long gid;

  /**
   * 消息发送时间
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      tag = 3
  )
  public final Long time;

  /**
   * 消息id
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      tag = 4
  )
  public final Long msgid;

  /**
   * 消息内容
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 5
  )
  public final String msg_data;

  /**
   * 消息媒体类型
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#UINT32",
      tag = 6
  )
  public final Integer msg_media_type;

  /**
   * 消息详情
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 7
  )
  public final String detail;

  /**
   * Unsigned 32-bit on the wire under tag 8 but held in a signed Integer, so values above
   * Integer.MAX_VALUE come back negative. This tag and the ones above must stay unchanged, since
   * they identify fields in encoded bytes.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#UINT32",
      tag = 8
  )
  public final Integer all_flag;

  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  /**
   * Convenience form for a message with no unknown fields; it delegates with ByteString.EMPTY.
   */
  public CGroupMsgContent(Long from_uid, Long gid, Long time, Long msgid, String msg_data, Integer msg_media_type, String detail, Integer all_flag) {
    this(from_uid, gid, time, msgid, msg_data, msg_media_type, detail, all_flag, ByteString.EMPTY);
  }

  public CGroupMsgContent(Long from_uid, Long gid, Long time, Long msgid, String msg_data, Integer msg_media_type, String detail, Integer all_flag, ByteString unknownFields) {
    // The base Message keeps the adapter and the unknown-field bytes; the final fields below are
    // plain assignments with no checks or defaults.
    super(ADAPTER, unknownFields);
    this.from_uid = from_uid;
    this.gid = gid;
    this.time = time;
    this.msgid = msgid;
    this.msg_data = msg_data;
    this.msg_media_type = msg_media_type;
    this.detail = detail;
    this.all_flag = all_flag;
  }

  /**
   * Copies every field into the builder's camelCase counterpart, for example msg_data into
   * msgData, and also passes along unknownFields, so a copy made through the builder keeps those
   * bytes.
   */
  @Override
  public GroupMsgContentBuilder newBuilder() {
    GroupMsgContentBuilder builder = new GroupMsgContentBuilder();
    builder.fromUid = from_uid;
    builder.gid = gid;
    builder.time = time;
    builder.msgid = msgid;
    builder.msgData = msg_data;
    builder.msgMediaType = msg_media_type;
    builder.detail = detail;
    builder.allFlag = all_flag;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    // Equality needs the same class, identical unknownFields bytes and every one of the eight
    // fields matching.
    if (other == this) return true;
    if (!(other instanceof CGroupMsgContent)) return false;
    CGroupMsgContent o = (CGroupMsgContent) other;
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(from_uid, o.from_uid)
        && Internal.equals(gid, o.gid)
        && Internal.equals(time, o.time)
        && Internal.equals(msgid, o.msgid)
        && Internal.equals(msg_data, o.msg_data)
        && Internal.equals(msg_media_type, o.msg_media_type)
        && Internal.equals(detail, o.detail)
        && Internal.equals(all_flag, o.all_flag);
  }

  @Override
  public int hashCode() {
    // The result is cached in the inherited hashCode field, with 0 meaning not yet computed. The
    // fields are final, so the cache stays valid, but a message whose hash is exactly 0 is
    // recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      // Starts from the unknown-field hash h and folds in each field times 37, with null counting
      // as 0. With only from_uid=1 set, the seven null fields after it give (h*37+1)*37^7, with
      // int overflow wrapping.
      result = unknownFields().hashCode();
      result = result * 37 + (from_uid != null ? from_uid.hashCode() : 0);
      result = result * 37 + (gid != null ? gid.hashCode() : 0);
      result = result * 37 + (time != null ? time.hashCode() : 0);
      result = result * 37 + (msgid != null ? msgid.hashCode() : 0);
      result = result * 37 + (msg_data != null ? msg_data.hashCode() : 0);
      result = result * 37 + (msg_media_type != null ? msg_media_type.hashCode() : 0);
      result = result * 37 + (detail != null ? detail.hashCode() : 0);
      result = result * 37 + (all_flag != null ? all_flag.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Each present field is appended after a leading ", ". With from_uid=5 and gid=7 only, the
    // builder holds ", from_uid=5, gid=7".
    StringBuilder builder = new StringBuilder();
    if (from_uid != null) builder.append(", from_uid=").append(from_uid);
    if (gid != null) builder.append(", gid=").append(gid);
    if (time != null) builder.append(", time=").append(time);
    if (msgid != null) builder.append(", msgid=").append(msgid);
    if (msg_data != null) builder.append(", msg_data=").append(msg_data);
    if (msg_media_type != null) builder.append(", msg_media_type=").append(msg_media_type);
    if (detail != null) builder.append(", detail=").append(detail);
    if (all_flag != null) builder.append(", all_flag=").append(all_flag);
    // Replacing the first two characters turns the example into "CGroupMsgContent{from_uid=5,
    // gid=7}". When every field is null, replace clamps its end on the empty builder and the
    // result is "CGroupMsgContent{}".
    return builder.replace(0, 2, "CGroupMsgContent{").append('}').toString();
  }
}
