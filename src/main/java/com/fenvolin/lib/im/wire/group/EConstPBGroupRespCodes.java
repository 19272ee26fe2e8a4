/*
 * Names twenty group error codes, numbered consecutively from 404001 to 404020, that arrive as
 * integers. getValue gives each constant's number, fromValue maps a received number back to its
 * constant, and ADAPTER lets Wire read and write fields of this type.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum EConstPBGroupRespCodes
  implements WireEnum
{
  /**
   * Each constant's value is its position in this list plus 404001, so PB_GROUP_NAME_TOO_LONG is
   * 404001 and PB_GROUP_BEEN_SILENCED is 404020. A new constant must be added both here and to the
   * switch in fromValue.
   */
  PB_GROUP_NAME_TOO_LONG(404001),  PB_GROUP_ADD_MEMBER_ALEARDY_MEMBER(404002),  PB_GROUP_ADD_MEMBER_NOT_FOLLOW(404003),  PB_GROUP_ADD_MEMBER_TOO_MANY_MEMBER(404004),  PB_GROUP_ADD_MEMBER_ACK_SESSION_ERROR(404005),  PB_GROUP_NOT_GROUP_MEMBER(404006),  PB_GROUP_RESUFE_ALL_USER(404007),  PB_GROUP_NOT_GROUP_ADMIN(404008),  PB_GROUP_DOES_NOT_EXIST(404009),  PB_GROUP_CREATE_EXCEED_MAXNUM(404010),  PB_GROUP_EXIT_GROUP_IS_ADMIN(404011),  PB_GROUP_JOIN_SESSION_TIMEOUT(404012),  PB_GROUP_JOIN_SESSION_ERROR(404013),  PB_GROUP_INFO_SESSION_TIMEOUT(404014),  PB_GROUP_INFO_SESSION_ERROR(404015),  PB_GROUP_NOTES_TOO_LONG(404016),  PB_GROUP_ADD_MEMBER_TOO_MANY_GROUP(404017),  PB_GROUP_FEATURES_UNAVAILABLE(404018),  PB_GROUP_PERMISSION_DENEY(404019),  PB_GROUP_BEEN_SILENCED(404020);
  
  public static final ProtoAdapter<EConstPBGroupRespCodes> ADAPTER = ProtoAdapter.newEnumAdapter(EConstPBGroupRespCodes.class);
  
  private final int value;
  
  // Never runs; only keeps a reference to Predicate.
  static
  {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }
  
  private EConstPBGroupRespCodes(int value)
  {
    this.value = value;
  }
  
  /**
   * Looks up by exact integer with a switch rather than scanning values(). A constant missing from
   * the switch cannot be reached from its wire number, even though getValue returns that number.
   */
  public static EConstPBGroupRespCodes fromValue(int code)
  {
    switch (code)
    {
    // 404000, just below the range, and every code not listed return null; callers must handle
    // null before using the result.
    case 404000: 
    default: 
      return null;
    case 404001: 
      return PB_GROUP_NAME_TOO_LONG;
    case 404002: 
      return PB_GROUP_ADD_MEMBER_ALEARDY_MEMBER;
    case 404003: 
      return PB_GROUP_ADD_MEMBER_NOT_FOLLOW;
    case 404004: 
      return PB_GROUP_ADD_MEMBER_TOO_MANY_MEMBER;
    case 404005: 
      return PB_GROUP_ADD_MEMBER_ACK_SESSION_ERROR;
    case 404006: 
      return PB_GROUP_NOT_GROUP_MEMBER;
    case 404007: 
      return PB_GROUP_RESUFE_ALL_USER;
    case 404008: 
      return PB_GROUP_NOT_GROUP_ADMIN;
    case 404009: 
      return PB_GROUP_DOES_NOT_EXIST;
    case 404010: 
      return PB_GROUP_CREATE_EXCEED_MAXNUM;
    case 404011: 
      return PB_GROUP_EXIT_GROUP_IS_ADMIN;
    case 404012: 
      return PB_GROUP_JOIN_SESSION_TIMEOUT;
    case 404013: 
      return PB_GROUP_JOIN_SESSION_ERROR;
    case 404014: 
      return PB_GROUP_INFO_SESSION_TIMEOUT;
    case 404015: 
      return PB_GROUP_INFO_SESSION_ERROR;
    case 404016: 
      return PB_GROUP_NOTES_TOO_LONG;
    case 404017: 
      return PB_GROUP_ADD_MEMBER_TOO_MANY_GROUP;
    case 404018: 
      return PB_GROUP_FEATURES_UNAVAILABLE;
    case 404019: 
      return PB_GROUP_PERMISSION_DENEY;
    case 404020: 
      return PB_GROUP_BEEN_SILENCED;
    }
  }
  
  @Override
  public int getValue()
  {
    return this.value;
  }
}
