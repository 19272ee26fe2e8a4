/*
 * Holds the answer to a login as an immutable Wire protobuf message: a uid, a username and an
 * im_token, plus any bytes for tags it doesn't declare. The constructors fix the fields.
 * newBuilder copies them out for edits, and equals, hashCode and toString all read the same three
 * fields and the unknown-field bytes.
 */
package com.fenvolin.lib.im.wire.user;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

public final class CUserLoginResp extends Message<CUserLoginResp, CUserLoginRespBuilder> {
  public static final ProtoAdapter<CUserLoginResp> ADAPTER = new CUserLoginRespAdapter();

  private static final long serialVersionUID = 0L;

  public static final Long DEFAULT_UID = 0L;

  public static final String DEFAULT_USERNAME = "";

  public static final String DEFAULT_IM_TOKEN = "";

  /**
   * Tag 1 must match the peer's schema; UINT64 lands in a signed Long, so 2^64 − 1 reads here as
   * -1L.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long uid;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String username;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String im_token;

  // Never runs; only keeps a reference to Predicate.
  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  public CUserLoginResp(Long uid, String username, String im_token) {
    this(uid, username, im_token, ByteString.EMPTY);
  }

  /**
   * The three-argument form passes ByteString.EMPTY, that is, no unknown fields.
   */
  public CUserLoginResp(Long uid, String username, String im_token, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.uid = uid;
    this.username = username;
    this.im_token = im_token;
  }

  @Override
  public CUserLoginRespBuilder newBuilder() {
    CUserLoginRespBuilder builder = new CUserLoginRespBuilder();
    builder.uid = uid;
    builder.username = username;
    // The builder calls this field imToken, so a rename must touch both sides.
    builder.imToken = im_token;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof CUserLoginResp)) return false;
    CUserLoginResp o = (CUserLoginResp) other;
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(uid, o.uid)
        && Internal.equals(username, o.username)
        && Internal.equals(im_token, o.im_token);
  }

  @Override
  public int hashCode() {
    // The result is cached in Message's hashCode field, with 0 meaning not yet computed; the
    // fields are final, so the cache can't go stale. With unknown-fields hash h, uid=5 and both
    // strings null, the result is ((h*37+5)*37)*37.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (uid != null ? uid.hashCode() : 0);
      result = result * 37 + (username != null ? username.hashCode() : 0);
      result = result * 37 + (im_token != null ? im_token.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (uid != null) builder.append(", uid=").append(uid);
    if (username != null) builder.append(", username=").append(username);
    if (im_token != null) builder.append(", im_token=").append(im_token);
    // Every append starts with ", ", and swapping the first two characters for the prefix gives,
    // for example, "CUserLoginResp{uid=7, username=u1}", or "CUserLoginResp{}" when all fields are
    // null.
    return builder.replace(0, 2, "CUserLoginResp{").append('}').toString();
  }
}
