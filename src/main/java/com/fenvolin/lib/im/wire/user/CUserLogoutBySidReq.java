/*
 * Immutable Wire protobuf message with two string fields, sid and uss, plus bytes for undeclared
 * tags. The constructors fix all three; newBuilder hands them to a CUserLogoutBySidReqBuilder, and
 * equals, hashCode and toString are derived from the same values.
 */
package com.fenvolin.lib.im.wire.user;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

public final class CUserLogoutBySidReq extends Message<CUserLogoutBySidReq, CUserLogoutBySidReqBuilder> {
  public static final ProtoAdapter<CUserLogoutBySidReq> ADAPTER = new CUserLogoutBySidReqAdapter();

  private static final long serialVersionUID = 0L;

  /**
   * The constructors don't substitute these defaults for null, so a missing sid or uss stays null
   * in the field.
   */
  public static final String DEFAULT_SID = "";

  public static final String DEFAULT_USS = "";

  /**
   * Tags 1 and 2 identify sid and uss on the wire; renumbering breaks decoding by peers that use
   * the old numbers.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String sid;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String uss;

  // Never runs; only keeps a reference to Predicate.
  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  public CUserLogoutBySidReq(String sid, String uss) {
    this(sid, uss, ByteString.EMPTY);
  }

  public CUserLogoutBySidReq(String sid, String uss, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.sid = sid;
    this.uss = uss;
  }

  @Override
  public CUserLogoutBySidReqBuilder newBuilder() {
    CUserLogoutBySidReqBuilder builder = new CUserLogoutBySidReqBuilder();
    builder.sid = sid;
    builder.uss = uss;
    // Carries over the bytes for tags this class doesn't declare, so a rebuilt message still holds
    // them.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof CUserLogoutBySidReq)) return false;
    CUserLogoutBySidReq o = (CUserLogoutBySidReq) other;
    // Internal.equals compares null-safely, and the unknown-field bytes count, so equal sid and
    // uss with different extra tags are not equal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(sid, o.sid)
        && Internal.equals(uss, o.uss);
  }

  @Override
  public int hashCode() {
    // With unknown-fields hash h, sid null and uss "a" (hash 97), the result is (h*37+0)*37+97; a
    // result of 0 is not kept and is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (sid != null ? sid.hashCode() : 0);
      result = result * 37 + (uss != null ? uss.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (sid != null) builder.append(", sid=").append(sid);
    if (uss != null) builder.append(", uss=").append(uss);
    // With only uss set, the output is "CUserLogoutBySidReq{uss=...}", because the replace removes
    // the leading ", " of the first append.
    return builder.replace(0, 2, "CUserLogoutBySidReq{").append('}').toString();
  }
}
