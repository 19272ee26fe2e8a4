package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;

/**
 * Tags 1 to 13 must agree across computeSize, writeTo and readFrom, and with the schema the peer
 * uses.
 */
final class CGroupInfoDetailAdapter extends ProtoAdapter {
  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  CGroupInfoDetailAdapter() {
    super(FieldEncoding.LENGTH_DELIMITED, CGroupInfoDetail.class);
  }

  @Override
  public int a(Object value) {
    return computeSize((CGroupInfoDetail) value);
  }

  @Override
  public void a(com.squareup.wire.d writer, Object value)
      throws EOFException, InterruptedIOException, ProtocolException {
    writeTo(writer, (CGroupInfoDetail) value);
  }

  @Override
  public Object b(com.squareup.wire.c reader) {
    return readFrom(reader);
  }

  /**
   * Mirrors writeTo null check for null check. Every tag here is at most 13, so each field key
   * fits in one byte: for example, 13 << 3 plus a wire type of at most 5 gives at most 109.
   */
  public int computeSize(CGroupInfoDetail value) {
    return (value.gid != null ? ProtoAdapter.j.a(1, value.gid) : 0)
        + (value.name != null ? ProtoAdapter.p.a(2, value.name) : 0)
        + (value.notes != null ? ProtoAdapter.p.a(3, value.notes) : 0)
        + (value.headimg != null ? ProtoAdapter.p.a(4, value.headimg) : 0)
        + (value.join_type != null ? ProtoAdapter.e.a(5, value.join_type) : 0)
        + (value.owner_uid != null ? ProtoAdapter.j.a(6, value.owner_uid) : 0)
        + (value.distance != null ? ProtoAdapter.e.a(7, value.distance) : 0)
        + (value.maxmember != null ? ProtoAdapter.e.a(8, value.maxmember) : 0)
        + (value.share_url != null ? ProtoAdapter.p.a(9, value.share_url) : 0)
        + (value.sign_property != null ? CGroupSignProperty.ADAPTER.a(10, value.sign_property) : 0)
        + (value.disturb != null ? ProtoAdapter.e.a(11, value.disturb) : 0)
        + (value.member_type != null ? ProtoAdapter.e.a(12, value.member_type) : 0)
        + (value.gtime != null ? ProtoAdapter.j.a(13, value.gtime) : 0)
        + value.unknownFields().size();
  }

  public void writeTo(com.squareup.wire.d writer, CGroupInfoDetail value)
      throws EOFException, InterruptedIOException, ProtocolException {
    if (value.gid != null) ProtoAdapter.j.a(writer, 1, value.gid);
    if (value.name != null) ProtoAdapter.p.a(writer, 2, value.name);
    if (value.notes != null) ProtoAdapter.p.a(writer, 3, value.notes);
    if (value.headimg != null) ProtoAdapter.p.a(writer, 4, value.headimg);
    if (value.join_type != null) ProtoAdapter.e.a(writer, 5, value.join_type);
    if (value.owner_uid != null) ProtoAdapter.j.a(writer, 6, value.owner_uid);
    if (value.distance != null) ProtoAdapter.e.a(writer, 7, value.distance);
    if (value.maxmember != null) ProtoAdapter.e.a(writer, 8, value.maxmember);
    if (value.share_url != null) ProtoAdapter.p.a(writer, 9, value.share_url);
    // sign_property is a nested message, encoded by its own adapter under tag 10.
    if (value.sign_property != null) CGroupSignProperty.ADAPTER.a(writer, 10, value.sign_property);
    if (value.disturb != null) ProtoAdapter.e.a(writer, 11, value.disturb);
    if (value.member_type != null) ProtoAdapter.e.a(writer, 12, value.member_type);
    if (value.gtime != null) ProtoAdapter.j.a(writer, 13, value.gtime);
    // Unknown fields are written after all known tags.
    writer.a(value.unknownFields());
  }

  public CGroupInfoDetail readFrom(com.squareup.wire.c reader) {
    CGroupInfoDetailBuilder builder = new CGroupInfoDetailBuilder();
    long token = reader.a();
    // Fields are matched by tag, not position, so any order on the wire is accepted. A duplicated
    // tag keeps the last value, and an empty body leaves every builder field null.
    for (int tag; (tag = reader.b()) != -1;) {
      switch (tag) {
        case 1: builder.setGid(ProtoAdapter.j.b(reader)); break;
        case 2: builder.setName(ProtoAdapter.p.b(reader)); break;
        case 3: builder.setNotes(ProtoAdapter.p.b(reader)); break;
        case 4: builder.setHeadimg(ProtoAdapter.p.b(reader)); break;
        case 5: builder.setJoinType(ProtoAdapter.e.b(reader)); break;
        case 6: builder.setOwnerUid(ProtoAdapter.j.b(reader)); break;
        case 7: builder.setDistance(ProtoAdapter.e.b(reader)); break;
        case 8: builder.setMaxmember(ProtoAdapter.e.b(reader)); break;
        case 9: builder.setShareUrl(ProtoAdapter.p.b(reader)); break;
        case 10: builder.setSignProperty(CGroupSignProperty.ADAPTER.b(reader)); break;
        case 11: builder.setDisturb(ProtoAdapter.e.b(reader)); break;
        case 12: builder.setMemberType(ProtoAdapter.e.b(reader)); break;
        case 13: builder.setGtime(ProtoAdapter.j.b(reader)); break;
        // Any other tag is consumed with its encoding's raw adapter so parsing continues.
        default: {
          FieldEncoding fieldEncoding = reader.c();
          builder.a(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().b(reader));
        }
      }
    }
    // Hands back the token taken before the loop.
    reader.a(token);
    return builder.buildDetail();
  }
}
