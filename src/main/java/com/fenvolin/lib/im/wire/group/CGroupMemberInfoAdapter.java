package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;

/**
 * Tags are member_uid 1, member_type 2, nickname 3 and silenced 4. All three methods must agree on
 * them.
 */
final class CGroupMemberInfoAdapter extends ProtoAdapter {
  static {
    // Never runs; only keeps a reference to Predicate.
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  CGroupMemberInfoAdapter() {
    super(com.squareup.wire.FieldEncoding.LENGTH_DELIMITED, CGroupMemberInfo.class);
  }

  @Override
  public int a(Object value) {
    return encodedSize((CGroupMemberInfo) value);
  }

  @Override
  public void a(ProtoWriter writer, Object value) throws EOFException, InterruptedIOException, ProtocolException {
    encode(writer, (CGroupMemberInfo) value);
  }

  @Override
  public Object b(ProtoReader reader) {
    return decode(reader);
  }

  /**
   * Mirrors encode term for term so the reported size matches the bytes written. A null field adds
   * 0.
   */
  public int encodedSize(CGroupMemberInfo value) {
    return (value.member_uid != null ? j.a(1, value.member_uid) : 0)
        + (value.member_type != null ? e.a(2, value.member_type) : 0)
        + (value.nickname != null ? p.a(3, value.nickname) : 0)
        + (value.silenced != null ? j.a(4, value.silenced) : 0)
        + value.unknownFields().size();
  }

  public void encode(ProtoWriter writer, CGroupMemberInfo value) throws EOFException, InterruptedIOException,
      ProtocolException {
    if (value.member_uid != null) j.a(writer, 1, value.member_uid);
    if (value.member_type != null) e.a(writer, 2, value.member_type);
    if (value.nickname != null) p.a(writer, 3, value.nickname);
    if (value.silenced != null) j.a(writer, 4, value.silenced);
    // Unknown fields are written last, after every known tag.
    writer.a(value.unknownFields());
  }

  public CGroupMemberInfo decode(ProtoReader reader) {
    CGroupMemberInfoBuilder builder = new CGroupMemberInfoBuilder();
    // The token taken here is handed back after the loop and must bracket all reads.
    long token = reader.a();
    // Reads until the tag is -1. Empty input gives all fields null, and a repeated tag keeps its
    // last value.
    for (int tag; (tag = reader.b()) != -1;) {
      switch (tag) {
        case 1: builder.setMemberUid(j.b(reader)); break;
        case 2: builder.setMemberType(e.b(reader)); break;
        case 3: builder.setNickname(p.b(reader)); break;
        case 4: builder.setSilenced(j.b(reader)); break;
        // Any tag outside 1 to 4 is read by its field encoding and passed to the builder.
        default: {
          FieldEncoding fieldEncoding = reader.c();
          Object value = fieldEncoding.rawProtoAdapter().b(reader);
          builder.a(tag, fieldEncoding, value);
        }
      }
    }
    reader.a(token);
    return builder.build();
  }
}
