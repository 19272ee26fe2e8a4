/*
 * Encodes and decodes a detailed group record with Wire. It has thirteen optional fields at tags 1
 * to 13: 64-bit ids and a gtime, 32-bit integers, four strings and a nested CGroupSignProperty at
 * tag 10. computeSize and writeTo list the same fields in the same order and both skip nulls, so
 * the computed size matches the bytes written. readFrom maps each tag to a CGroupInfoDetailBuilder
 * setter and keeps unknown tags for re-encoding.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;

import java.io.IOException;

final class CGroupInfoDetailAdapter extends ProtoAdapter {
  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  CGroupInfoDetailAdapter() {
    // LENGTH_DELIMITED because embedded messages are written as key, length, then body.
    super(FieldEncoding.LENGTH_DELIMITED, CGroupInfoDetail.class);
  }

  @Override
  public int encodedSize(Object value) {
    return computeSize((CGroupInfoDetail) value);
  }

  @Override
  public void encode(com.squareup.wire.ProtoWriter writer, Object value) throws IOException {
    writeTo(writer, (CGroupInfoDetail) value);
  }

  @Override
  public Object decode(com.squareup.wire.ProtoReader reader) throws IOException {
    return readFrom(reader);
  }

  /**
   * All tags are at most 13, so each key is one byte. Example: gid 5 and name "ab", all else null,
   * gives (1 + 1) + (1 + 1 + 2) = 6 bytes. A Long field such as gtime can use up to ten bytes when
   * its value is negative, since UINT64 treats it as unsigned.
   */
  public int computeSize(CGroupInfoDetail value) {
    return (value.gid != null ? ProtoAdapter.UINT64.encodedSizeWithTag(1, value.gid) : 0)
        + (value.name != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.name) : 0)
        + (value.notes != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.notes) : 0)
        + (value.headimg != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.headimg) : 0)
        + (value.join_type != null ? ProtoAdapter.UINT32.encodedSizeWithTag(5, value.join_type) : 0)
        + (value.owner_uid != null ? ProtoAdapter.UINT64.encodedSizeWithTag(6, value.owner_uid) : 0)
        + (value.distance != null ? ProtoAdapter.UINT32.encodedSizeWithTag(7, value.distance) : 0)
        + (value.maxmember != null ? ProtoAdapter.UINT32.encodedSizeWithTag(8, value.maxmember) : 0)
        + (value.share_url != null ? ProtoAdapter.STRING.encodedSizeWithTag(9, value.share_url) : 0)
        + (value.sign_property != null ? CGroupSignProperty.ADAPTER.encodedSizeWithTag(10, value.sign_property) : 0)
        + (value.disturb != null ? ProtoAdapter.UINT32.encodedSizeWithTag(11, value.disturb) : 0)
        + (value.member_type != null ? ProtoAdapter.UINT32.encodedSizeWithTag(12, value.member_type) : 0)
        + (value.gtime != null ? ProtoAdapter.UINT64.encodedSizeWithTag(13, value.gtime) : 0)
        + value.unknownFields().size();
  }

  /**
   * Ascending tag order. Adding a field here without the same null rule in computeSize would make
   * the enclosing length prefix wrong.
   */
  public void writeTo(com.squareup.wire.ProtoWriter writer, CGroupInfoDetail value) throws IOException {
    if (value.gid != null) ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.gid);
    if (value.name != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.name);
    if (value.notes != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.notes);
    if (value.headimg != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.headimg);
    if (value.join_type != null) ProtoAdapter.UINT32.encodeWithTag(writer, 5, value.join_type);
    if (value.owner_uid != null) ProtoAdapter.UINT64.encodeWithTag(writer, 6, value.owner_uid);
    if (value.distance != null) ProtoAdapter.UINT32.encodeWithTag(writer, 7, value.distance);
    if (value.maxmember != null) ProtoAdapter.UINT32.encodeWithTag(writer, 8, value.maxmember);
    // Strings are written as UTF-8 with a length varint. An empty string is not null, so it is
    // still sent.
    if (value.share_url != null) ProtoAdapter.STRING.encodeWithTag(writer, 9, value.share_url);
    // Tag 10 is a nested message encoded with its own length prefix by its adapter.
    if (value.sign_property != null) CGroupSignProperty.ADAPTER.encodeWithTag(writer, 10, value.sign_property);
    if (value.disturb != null) ProtoAdapter.UINT32.encodeWithTag(writer, 11, value.disturb);
    if (value.member_type != null) ProtoAdapter.UINT32.encodeWithTag(writer, 12, value.member_type);
    if (value.gtime != null) ProtoAdapter.UINT64.encodeWithTag(writer, 13, value.gtime);
    writer.writeBytes(value.unknownFields());
  }

  public CGroupInfoDetail readFrom(com.squareup.wire.ProtoReader reader) throws IOException {
    CGroupInfoDetailBuilder builder = new CGroupInfoDetailBuilder();
    long token = reader.beginMessage();
    // Tags may arrive in any order; the switch handles each when it appears.
    for (int tag; (tag = reader.nextTag()) != -1;) {
      switch (tag) {
        // For scalar and string tags, a repeated tag overwrites the earlier value, so the last one
        // read wins.
        case 1: builder.setGid(ProtoAdapter.UINT64.decode(reader)); break;
        case 2: builder.setName(ProtoAdapter.STRING.decode(reader)); break;
        case 3: builder.setNotes(ProtoAdapter.STRING.decode(reader)); break;
        case 4: builder.setHeadimg(ProtoAdapter.STRING.decode(reader)); break;
        case 5: builder.setJoinType(ProtoAdapter.UINT32.decode(reader)); break;
        case 6: builder.setOwnerUid(ProtoAdapter.UINT64.decode(reader)); break;
        case 7: builder.setDistance(ProtoAdapter.UINT32.decode(reader)); break;
        case 8: builder.setMaxmember(ProtoAdapter.UINT32.decode(reader)); break;
        case 9: builder.setShareUrl(ProtoAdapter.STRING.decode(reader)); break;
        // The nested adapter reads only within the sub-message's length.
        case 10: builder.setSignProperty(CGroupSignProperty.ADAPTER.decode(reader)); break;
        case 11: builder.setDisturb(ProtoAdapter.UINT32.decode(reader)); break;
        case 12: builder.setMemberType(ProtoAdapter.UINT32.decode(reader)); break;
        case 13: builder.setGtime(ProtoAdapter.UINT64.decode(reader)); break;
        // Tags outside 1 to 13 are consumed by the raw adapter for their wire type and stored, so
        // unknown data passes through instead of being dropped.
        default: {
          FieldEncoding fieldEncoding = reader.peekFieldEncoding();
          builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
        }
      }
    }
    reader.endMessage(token);
    return builder.buildDetail();
  }
}
