/*
 * Immutable Wire message holding one optional UINT32 field, official, on tag 1, plus any unknown
 * fields. Equality and hashing cover both, and the hash is computed once and cached. newBuilder
 * copies the values back into a CGroupSignPropertyBuilder for editing, and the
 * CGroupSignPropertyAdapter in ADAPTER handles the wire format.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

public final class CGroupSignProperty
  extends Message<CGroupSignProperty, CGroupSignPropertyBuilder>
{
  public static final ProtoAdapter<CGroupSignProperty> ADAPTER = new CGroupSignPropertyAdapter();
  /**
   * This is the value to assume when official is null; the constructors store a null official as
   * null and do not substitute it.
   */
  public static final Integer DEFAULT_OFFICIAL = Integer.valueOf(0);
  private static final long serialVersionUID = 0L;
  @WireField(adapter="com.squareup.wire.ProtoAdapter#UINT32", tag=1)
  public final Integer official;
  
  // Never runs; only keeps a reference to Predicate.
  static
  {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }
  
  public CGroupSignProperty(Integer official)
  {
    this(official, ByteString.EMPTY);
  }
  
  public CGroupSignProperty(Integer official, ByteString unknownFields)
  {
    super(ADAPTER, unknownFields);
    this.official = official;
  }
  
  @Override
  public boolean equals(Object other)
  {
    if (other == this) {
      return true;
    }
    if (!(other instanceof CGroupSignProperty)) {
      return false;
    }
    CGroupSignProperty property = (CGroupSignProperty)other;
    return (Internal.equals(unknownFields(), property.unknownFields())) && (Internal.equals(this.official, property.official));
  }
  
  @Override
  public int hashCode()
  {
    // Zero doubles as the not-yet-computed marker, so a hash that really is 0 is recomputed on
    // every call, though the result is still correct.
    int result = this.hashCode;
    if (result == 0)
    {
      result = unknownFields().hashCode() * 37 + (this.official != null ? this.official.hashCode() : 0);
      this.hashCode = result;
    }
    return result;
  }
  
  @Override
  public CGroupSignPropertyBuilder newBuilder()
  {
    CGroupSignPropertyBuilder builder = new CGroupSignPropertyBuilder();
    builder.official = this.official;
    builder.addUnknownFields(unknownFields());
    return builder;
  }
  
  @Override
  public String toString()
  {
    StringBuilder builder = new StringBuilder();
    if (this.official != null) {
      builder.append(", official=").append(this.official);
    }
    // Each present field is appended with a leading comma and space, and replacing the first two
    // characters swaps that prefix for the class name. So official=1 gives
    // CGroupSignProperty{official=1}, and no fields gives CGroupSignProperty{}.
    return builder.replace(0, 2, "CGroupSignProperty{").append('}').toString();
  }
}
