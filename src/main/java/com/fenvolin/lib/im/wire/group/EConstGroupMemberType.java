/*
 * Lists four group member roles with wire values 1, 2, 4 and 5. getValue and fromValue convert
 * between constant and integer, and ADAPTER serves Wire fields of this type.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum EConstGroupMemberType
  implements WireEnum
{
  PB_GROUP_MEMBER_TYPE_COMMONER(1),  PB_GROUP_MEMBER_TYPE_MANAGER(2),  PB_GROUP_MEMBER_TYPE_CREATER(4),  PB_GROUP_MEMBER_TYPE_LOWER(5);
  
  public static final ProtoAdapter<EConstGroupMemberType> ADAPTER = ProtoAdapter.newEnumAdapter(EConstGroupMemberType.class);
  
  private final int value;
  
  // Never runs; only keeps a reference to Predicate.
  static
  {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }
  
  private EConstGroupMemberType(int value)
  {
    this.value = value;
  }
  
  public static EConstGroupMemberType fromValue(int code)
  {
    switch (code)
    {
    // Value 3 has no constant, so it falls through with every other unlisted code to null. For
    // example fromValue(3) and fromValue(6) both return null, while fromValue(4) returns
    // PB_GROUP_MEMBER_TYPE_CREATER.
    case 3: 
    default: 
      return null;
    case 5: 
      return PB_GROUP_MEMBER_TYPE_LOWER;
    case 4: 
      return PB_GROUP_MEMBER_TYPE_CREATER;
    case 2: 
      return PB_GROUP_MEMBER_TYPE_MANAGER;
    case 1: 
      return PB_GROUP_MEMBER_TYPE_COMMONER;
    }
  }
  
  @Override
  public int getValue()
  {
    return this.value;
  }
}
