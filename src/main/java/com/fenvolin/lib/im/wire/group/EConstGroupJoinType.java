/*
 * Enumerates three group join modes with wire values 1 to 3, converting both ways through getValue
 * and fromValue, and exposes a Wire enum adapter as ADAPTER for fields of this type.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum EConstGroupJoinType
  implements WireEnum
{
  PB_GROUP_JOIN_TYPE_ALLOW(1),  PB_GROUP_JOIN_TYPE_RESUFE(2),  PB_GROUP_JOIN_TYPE_CHECK(3);
  
  public static final ProtoAdapter<EConstGroupJoinType> ADAPTER = ProtoAdapter.newEnumAdapter(EConstGroupJoinType.class);
  
  private final int value;
  
  // Never runs; only keeps a reference to Predicate.
  static
  {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }
  
  private EConstGroupJoinType(int value)
  {
    this.value = value;
  }
  
  public static EConstGroupJoinType fromValue(int code)
  {
    switch (code)
    {
    default: 
      // Codes outside 1 to 3, including 0, return null rather than throwing.
      return null;
    case 1: 
      return PB_GROUP_JOIN_TYPE_ALLOW;
    case 2: 
      return PB_GROUP_JOIN_TYPE_RESUFE;
    case 3: 
      return PB_GROUP_JOIN_TYPE_CHECK;
    }
  }
  
  @Override
  public int getValue()
  {
    return this.value;
  }
}
