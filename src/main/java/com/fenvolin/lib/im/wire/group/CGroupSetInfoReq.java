/*
 * Immutable protobuf message on the Square Wire runtime with up to seven optional fields under
 * wire tags 1 to 7: a 64-bit gid, three strings and three 32-bit integers. Instances are made
 * through the constructors or copied out through newBuilder. The static ADAPTER, which every
 * constructor hands to the Message base, encodes and decodes them. A null field means absent in
 * every method here, and unknown fields kept at construction take part in equality, hashing and
 * builder copies.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

public final class CGroupSetInfoReq extends Message<CGroupSetInfoReq, GroupSetInfoReqBuilder> {
  /**
   * Single adapter instance shared by the type; every constructor passes it to the Message base,
   * which encodes through it.
   */
  public static final ProtoAdapter<CGroupSetInfoReq> ADAPTER = new GroupSetInfoReqAdapter();

  private static final long serialVersionUID = 0L;

  /**
   * Zero and empty defaults for the fields; neither constructor applies them, so a field given as
   * null stays null.
   */
  public static final Long DEFAULT_GID = 0L;

  public static final String DEFAULT_NAME = "";

  public static final String DEFAULT_NOTES = "";

  public static final String DEFAULT_HEADIMG = "";

  public static final Integer DEFAULT_JOIN_TYPE = 0;

  public static final Integer DEFAULT_DISTURB = 0;

  public static final Integer DEFAULT_MOD_PUBLIC = 0;

  /**
   * A UINT64 value held in a signed Long, so wire values above Long.MAX_VALUE read back as
   * negative numbers; the UINT32 fields below behave the same way in Integer above
   * Integer.MAX_VALUE.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long gid;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String name;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String notes;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String headimg;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer join_type;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer disturb;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer mod_public;

  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  public CGroupSetInfoReq(Long gid, String name, String notes, String headimg, Integer join_type, Integer disturb, Integer mod_public) {
    this(gid, name, notes, headimg, join_type, disturb, mod_public, ByteString.EMPTY);
  }

  /**
   * Stores the arguments unchanged, without null checks, and gives unknownFields to the base class
   * for unknownFields() to return.
   */
  public CGroupSetInfoReq(Long gid, String name, String notes, String headimg, Integer join_type, Integer disturb, Integer mod_public, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.gid = gid;
    this.name = name;
    this.notes = notes;
    this.headimg = headimg;
    this.join_type = join_type;
    this.disturb = disturb;
    this.mod_public = mod_public;
  }

  @Override
  public GroupSetInfoReqBuilder newBuilder() {
    GroupSetInfoReqBuilder builder = new GroupSetInfoReqBuilder();
    builder.gid = gid;
    builder.name = name;
    builder.notes = notes;
    builder.headimg = headimg;
    builder.join_type = join_type;
    builder.disturb = disturb;
    builder.mod_public = mod_public;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    // An identity short-circuit, then a type check that also rejects null, then a null-aware match
    // of the unknown fields and all seven fields.
    if (other == this) return true;
    if (!(other instanceof CGroupSetInfoReq)) return false;
    CGroupSetInfoReq o = (CGroupSetInfoReq) other;
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(gid, o.gid)
        && Internal.equals(name, o.name)
        && Internal.equals(notes, o.notes)
        && Internal.equals(headimg, o.headimg)
        && Internal.equals(join_type, o.join_type)
        && Internal.equals(disturb, o.disturb)
        && Internal.equals(mod_public, o.mod_public);
  }

  @Override
  public int hashCode() {
    // Caches in the hashCode slot inherited from Message, where 0 means not yet computed, so a
    // fold that happens to end at 0 is redone on each call. Each step multiplies by 37 and adds
    // the next field's hash, or 0 for null.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (gid != null ? gid.hashCode() : 0);
      result = result * 37 + (name != null ? name.hashCode() : 0);
      result = result * 37 + (notes != null ? notes.hashCode() : 0);
      result = result * 37 + (headimg != null ? headimg.hashCode() : 0);
      result = result * 37 + (join_type != null ? join_type.hashCode() : 0);
      result = result * 37 + (disturb != null ? disturb.hashCode() : 0);
      result = result * 37 + (mod_public != null ? mod_public.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (gid != null) builder.append(", gid=").append(gid);
    if (name != null) builder.append(", name=").append(name);
    if (notes != null) builder.append(", notes=").append(notes);
    if (headimg != null) builder.append(", headimg=").append(headimg);
    if (join_type != null) builder.append(", join_type=").append(join_type);
    if (disturb != null) builder.append(", disturb=").append(disturb);
    if (mod_public != null) builder.append(", mod_public=").append(mod_public);
    // Each set field was appended with a leading ", ", and replace(0, 2, ...) swaps the first one
    // for the prefix. With gid 7 and name "a", the buffer ", gid=7, name=a" becomes
    // CGroupSetInfoReq{gid=7, name=a}; with all fields null, the empty buffer gives
    // CGroupSetInfoReq{}.
    return builder.replace(0, 2, "CGroupSetInfoReq{").append('}').toString();
  }
}
