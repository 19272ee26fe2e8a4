/*
 * Holds a notice as an immutable protobuf message of six nullable fields. These are four unsigned
 * 64-bit values (from_uid, to_uid, msg_id, time), an unsigned 32-bit msg_type and a raw byte
 * payload msg_data. Values enter through the constructors unchanged and leave through newBuilder.
 * equals and hashCode compare all six fields plus the unknown-field bytes, and toString prints
 * only the fields that are non-null.
 */
package com.fenvolin.lib.im.wire.msg;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

public final class CMsgPushNotify extends Message<CMsgPushNotify, PushNotifyBuilder> {
  public static final ProtoAdapter<CMsgPushNotify> ADAPTER = new PushNotifyAdapter();

  private static final long serialVersionUID = 0L;

  public static final Long DEFAULT_FROM_UID = 0L;

  public static final Long DEFAULT_TO_UID = 0L;

  public static final Long DEFAULT_MSG_ID = 0L;

  public static final Long DEFAULT_TIME = 0L;

  public static final Integer DEFAULT_MSG_TYPE = 0;

  /**
   * The payload default is the empty ByteString. Like the other defaults it is not applied by the
   * constructors, so msg_data can still be null.
   */
  public static final ByteString DEFAULT_MSG_DATA = ByteString.EMPTY;

  /**
   * 用户ID
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long from_uid;

  /**
   * to_uid, msg_id and time share the UINT64 adapter with from_uid. Any value of 2^63 or more on
   * the wire surfaces as a negative Long.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long to_uid;

  /**
   * msg_id is tag 3. equals and hashCode give it no special role, so two notices with the same
   * msg_id but different payloads are unequal.
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long msg_id;

  /**
   * time is tag 4. The code attaches no unit to it, only the unsigned 64-bit encoding.
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long time;

  /**
   * msg_type is UINT32 held in Integer, so a wire value of 4294967295 reads back as -1.
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer msg_type;

  /**
   * 消息内容
   */
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString msg_data;

  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  public CMsgPushNotify(Long from_uid, Long to_uid, Long msg_id, Long time, Integer msg_type, ByteString msg_data) {
    this(from_uid, to_uid, msg_id, time, msg_type, msg_data, ByteString.EMPTY);
  }

  public CMsgPushNotify(Long from_uid, Long to_uid, Long msg_id, Long time, Integer msg_type, ByteString msg_data, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.from_uid = from_uid;
    this.to_uid = to_uid;
    this.msg_id = msg_id;
    this.time = time;
    this.msg_type = msg_type;
    // okio ByteString is immutable, so storing the reference directly leaves the message
    // immutable.
    this.msg_data = msg_data;
  }

  @Override
  public PushNotifyBuilder newBuilder() {
    PushNotifyBuilder builder = new PushNotifyBuilder();
    builder.fromUid = from_uid;
    builder.toUid = to_uid;
    builder.msgId = msg_id;
    builder.time = time;
    builder.msgType = msg_type;
    builder.msgData = msg_data;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof CMsgPushNotify)) return false;
    CMsgPushNotify o = (CMsgPushNotify) other;
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(from_uid, o.from_uid)
        && Internal.equals(to_uid, o.to_uid)
        && Internal.equals(msg_id, o.msg_id)
        && Internal.equals(time, o.time)
        && Internal.equals(msg_type, o.msg_type)
        && Internal.equals(msg_data, o.msg_data);
  }

  @Override
  public int hashCode() {
    // The payload is folded in through ByteString.hashCode, which depends on its bytes, so equal
    // payloads in different ByteString instances hash alike. The result is cached in the inherited
    // field, where 0 means not yet computed.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (from_uid != null ? from_uid.hashCode() : 0);
      result = result * 37 + (to_uid != null ? to_uid.hashCode() : 0);
      result = result * 37 + (msg_id != null ? msg_id.hashCode() : 0);
      result = result * 37 + (time != null ? time.hashCode() : 0);
      result = result * 37 + (msg_type != null ? msg_type.hashCode() : 0);
      result = result * 37 + (msg_data != null ? msg_data.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (from_uid != null) builder.append(", from_uid=").append(from_uid);
    if (to_uid != null) builder.append(", to_uid=").append(to_uid);
    if (msg_id != null) builder.append(", msg_id=").append(msg_id);
    if (time != null) builder.append(", time=").append(time);
    if (msg_type != null) builder.append(", msg_type=").append(msg_type);
    // The payload is rendered through ByteString.toString rather than decoded as text.
    if (msg_data != null) builder.append(", msg_data=").append(msg_data);
    // With only msg_type=2 set, ", msg_type=2" becomes "CMsgPushNotify{msg_type=2" before the
    // closing brace. With nothing set, the clamped replace gives "CMsgPushNotify{}".
    builder.replace(0, 2, "CMsgPushNotify{");
    builder.append('}');
    return builder.toString();
  }
}
