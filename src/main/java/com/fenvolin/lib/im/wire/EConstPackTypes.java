/*
 * Enumerates the three packet kinds, with wire numbers 1 to 3, and offers ADAPTER for reading and
 * writing them as protobuf enum values.
 */
package com.fenvolin.lib.im.wire;

import com.android.internal.util.Predicate;
import com.squareup.wire.ProtoAdapter;

/**
 * 协议包类型：请求，响应，推送
 */
public enum EConstPackTypes implements com.squareup.wire.WireEnum {
  PACK_TYPE_REQ(1),
  PACK_TYPE_RESP(2),
  PACK_TYPE_NOTIFY(3);

  public static final ProtoAdapter<EConstPackTypes> ADAPTER = ProtoAdapter.newEnumAdapter(EConstPackTypes.class);

  private final int value;

  static {
    // Never runs; only keeps a reference to Predicate.
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  private EConstPackTypes(int value) {
    this.value = value;
  }

  /**
   * Maps a wire number back to its constant, so for example 2 gives PACK_TYPE_RESP; any number
   * outside 1 to 3 returns null.
   */
  public static EConstPackTypes fromValue(int value) {
    switch (value) {
      case 1:
        return PACK_TYPE_REQ;

      case 2:
        return PACK_TYPE_RESP;

      case 3:
        return PACK_TYPE_NOTIFY;

      default:
        return null;
    }
  }

  @Override
  public int getValue() {
    return this.value;
  }
}
