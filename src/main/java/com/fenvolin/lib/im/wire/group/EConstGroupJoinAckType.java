/*
 * Maps the two join-acknowledgement answers to wire integers 1 and 2. fromValue turns an incoming
 * integer back into a constant, getValue gives the integer to write, and ADAPTER is the Wire enum
 * adapter built from this class.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum EConstGroupJoinAckType
  implements WireEnum
{
  PB_GROUP_JOIN_ACK_YES(1),  PB_GROUP_JOIN_ACK_NO(2);
  
  public static final ProtoAdapter<EConstGroupJoinAckType> ADAPTER = ProtoAdapter.newEnumAdapter(EConstGroupJoinAckType.class);
  
  private final int value;
  
  // Never runs; only keeps a reference to Predicate.
  static
  {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }
  
  private EConstGroupJoinAckType(int value)
  {
    this.value = value;
  }
  
  public static EConstGroupJoinAckType fromValue(int code)
  {
    switch (code)
    {
    default: 
      // Any code other than 1 or 2 yields null, so callers must check the result.
      return null;
    case 1: 
      return PB_GROUP_JOIN_ACK_YES;
    case 2: 
      return PB_GROUP_JOIN_ACK_NO;
    }
  }
  
  @Override
  public int getValue()
  {
    return this.value;
  }
}
