/*
 * Enumerates the client source types, each with a fixed wire number, and offers ADAPTER for
 * reading and writing them as protobuf enum values. getValue gives the number a constant is
 * written with, and fromValue maps numbers back to constants. The two must list the same pairs,
 * because a constant left out of fromValue would come back as null for its own number.
 */
package com.fenvolin.lib.im.wire;

import com.android.internal.util.Predicate;
import com.squareup.wire.ProtoAdapter;

/**
 * 协议中的来源,表达来源类别,目前主要是用户的端类型
 */
public enum EConstSourceTypes implements com.squareup.wire.WireEnum {
  /**
   * Zero stands alone; every other number sits in a thousand-block whose names share a prefix, for
   * example 2001 to 2006 are IPHONE and 3002 is CLIENT_TYPE_ANDROID_FENVOLIN.
   */
  CLIENT_TYPE_UNKNOWN(0),
  /**
   * 1001 is the only number in the 1000 block.
   */
  CLIENT_TYPE_PC_HTML(1001),
  /**
   * The 2000 to 6000 blocks each run from 1 to 6 in the same name order: QUALATOR, FENVOLIN,
   * BANJIA, DAIGOU, QUALATOR_BUYER, USHOP.
   */
  CLIENT_TYPE_IPHONE_QUALATOR(2001),
  CLIENT_TYPE_IPHONE_FENVOLIN(2002),
  CLIENT_TYPE_IPHONE_BANJIA(2003),
  CLIENT_TYPE_IPHONE_DAIGOU(2004),
  CLIENT_TYPE_IPHONE_QUALATOR_BUYER(2005),
  CLIENT_TYPE_IPHONE_USHOP(2006),
  CLIENT_TYPE_ANDROID_QUALATOR(3001),
  CLIENT_TYPE_ANDROID_FENVOLIN(3002),
  CLIENT_TYPE_ANDROID_BANJIA(3003),
  CLIENT_TYPE_ANDROID_DAIGOU(3004),
  CLIENT_TYPE_ANDROID_QUALATOR_BUYER(3005),
  CLIENT_TYPE_ANDROID_USHOP(3006),
  CLIENT_TYPE_IPAD_QUALATOR(4001),
  CLIENT_TYPE_IPAD_FENVOLIN(4002),
  CLIENT_TYPE_IPAD_BANJIA(4003),
  CLIENT_TYPE_IPAD_DAIGOU(4004),
  CLIENT_TYPE_IPAD_QUALATOR_BUYER(4005),
  CLIENT_TYPE_IPAD_USHOP(4006),
  CLIENT_TYPE_NATIVE_IOS_QUALATOR(5001),
  CLIENT_TYPE_NATIVE_IOS_FENVOLIN(5002),
  CLIENT_TYPE_NATIVE_IOS_BANJIA(5003),
  CLIENT_TYPE_NATIVE_IOS_DAIGOU(5004),
  CLIENT_TYPE_NATIVE_IOS_QUALATOR_BUYER(5005),
  CLIENT_TYPE_NATIVE_IOS_USHOP(5006),
  CLIENT_TYPE_NATIVE_ANDROID_QUALATOR(6001),
  CLIENT_TYPE_NATIVE_ANDROID_FENVOLIN(6002),
  CLIENT_TYPE_NATIVE_ANDROID_BANJIA(6003),
  CLIENT_TYPE_NATIVE_ANDROID_DAIGOU(6004),
  CLIENT_TYPE_NATIVE_ANDROID_QUALATOR_BUYER(6005),
  CLIENT_TYPE_NATIVE_ANDROID_USHOP(6006);

  /**
   * ClientReqAdapter uses this for tag 6, where a number this enum does not list is kept as an
   * unknown field rather than failing the decode.
   */
  public static final ProtoAdapter<EConstSourceTypes> ADAPTER = ProtoAdapter.newEnumAdapter(EConstSourceTypes.class);

  /**
   * The wire number; no two constants share a number, so each number maps back to exactly one
   * constant.
   */
  private final int value;

  static {
    // Never runs; only keeps a reference to Predicate.
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  private EConstSourceTypes(int value) {
    this.value = value;
  }

  /**
   * Looks up by exact number, so 3002 gives CLIENT_TYPE_ANDROID_FENVOLIN, while 3007, 7001 or any
   * negative number returns null. 0 is a real constant, CLIENT_TYPE_UNKNOWN, not a missing value.
   */
  public static EConstSourceTypes fromValue(int value) {
    switch (value) {
      case 0:
        return CLIENT_TYPE_UNKNOWN;

      case 1001:
        return CLIENT_TYPE_PC_HTML;

      case 2001:
        return CLIENT_TYPE_IPHONE_QUALATOR;

      case 2002:
        return CLIENT_TYPE_IPHONE_FENVOLIN;

      case 2003:
        return CLIENT_TYPE_IPHONE_BANJIA;

      case 2004:
        return CLIENT_TYPE_IPHONE_DAIGOU;

      case 2005:
        return CLIENT_TYPE_IPHONE_QUALATOR_BUYER;

      case 2006:
        return CLIENT_TYPE_IPHONE_USHOP;

      case 3001:
        return CLIENT_TYPE_ANDROID_QUALATOR;

      case 3002:
        return CLIENT_TYPE_ANDROID_FENVOLIN;

      case 3003:
        return CLIENT_TYPE_ANDROID_BANJIA;

      case 3004:
        return CLIENT_TYPE_ANDROID_DAIGOU;

      case 3005:
        return CLIENT_TYPE_ANDROID_QUALATOR_BUYER;

      case 3006:
        return CLIENT_TYPE_ANDROID_USHOP;

      case 4001:
        return CLIENT_TYPE_IPAD_QUALATOR;

      case 4002:
        return CLIENT_TYPE_IPAD_FENVOLIN;

      case 4003:
        return CLIENT_TYPE_IPAD_BANJIA;

      case 4004:
        return CLIENT_TYPE_IPAD_DAIGOU;

      case 4005:
        return CLIENT_TYPE_IPAD_QUALATOR_BUYER;

      case 4006:
        return CLIENT_TYPE_IPAD_USHOP;

      case 5001:
        return CLIENT_TYPE_NATIVE_IOS_QUALATOR;

      case 5002:
        return CLIENT_TYPE_NATIVE_IOS_FENVOLIN;

      case 5003:
        return CLIENT_TYPE_NATIVE_IOS_BANJIA;

      case 5004:
        return CLIENT_TYPE_NATIVE_IOS_DAIGOU;

      case 5005:
        return CLIENT_TYPE_NATIVE_IOS_QUALATOR_BUYER;

      case 5006:
        return CLIENT_TYPE_NATIVE_IOS_USHOP;

      case 6001:
        return CLIENT_TYPE_NATIVE_ANDROID_QUALATOR;

      case 6002:
        return CLIENT_TYPE_NATIVE_ANDROID_FENVOLIN;

      case 6003:
        return CLIENT_TYPE_NATIVE_ANDROID_BANJIA;

      case 6004:
        return CLIENT_TYPE_NATIVE_ANDROID_DAIGOU;

      case 6005:
        return CLIENT_TYPE_NATIVE_ANDROID_QUALATOR_BUYER;

      case 6006:
        return CLIENT_TYPE_NATIVE_ANDROID_USHOP;

      // Null here is how callers learn that a number has no constant.
      default:
        return null;
    }
  }

  @Override
  public int getValue() {
    // Returns the number passed to the constructor, for example 6006 for
    // CLIENT_TYPE_NATIVE_ANDROID_USHOP.
    return this.value;
  }
}
