/*
 * Encodes and decodes a group info message with Wire. It has six optional fields at tags 1 to 6:
 * three unsigned 64-bit ids, two unsigned 32-bit integers and a nested CGroupSignProperty message.
 * computeSize and writeTo both skip null fields and then add the unknown-field bytes, so the two
 * agree on the encoded length. readFrom accepts tags in any order, sets them on a
 * CGroupInfoBuilder and keeps unknown tags for re-encoding.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;

import java.io.IOException;

final class CGroupInfoAdapter extends ProtoAdapter {
  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  CGroupInfoAdapter() {
    // LENGTH_DELIMITED lets this message be nested as key, length, then body.
    super(FieldEncoding.LENGTH_DELIMITED, CGroupInfo.class);
  }

  @Override
  public int encodedSize(Object value) {
    return computeSize((CGroupInfo) value);
  }

  @Override
  public void encode(com.squareup.wire.ProtoWriter writer, Object value) throws IOException {
    writeTo(writer, (CGroupInfo) value);
  }

  @Override
  public Object decode(com.squareup.wire.ProtoReader reader) throws IOException {
    return readFrom(reader);
  }

  /**
   * Example: gid 1 and owner_uid 200 with the rest null gives (1 + 1) + (1 + 2) = 5 bytes. Every
   * tag is below 16, so each key is one byte. sign_property adds its own key, a length varint and
   * the size its adapter reports.
   */
  public int computeSize(CGroupInfo value) {
    return (value.gid != null ? ProtoAdapter.UINT64.encodedSizeWithTag(1, value.gid) : 0)
        + (value.owner_uid != null ? ProtoAdapter.UINT64.encodedSizeWithTag(2, value.owner_uid) : 0)
        + (value.last_msgid != null ? ProtoAdapter.UINT64.encodedSizeWithTag(3, value.last_msgid) : 0)
        + (value.disturb != null ? ProtoAdapter.UINT32.encodedSizeWithTag(4, value.disturb) : 0)
        + (value.sign_property != null ? CGroupSignProperty.ADAPTER.encodedSizeWithTag(5, value.sign_property) : 0)
        + (value.member_type != null ? ProtoAdapter.UINT32.encodedSizeWithTag(6, value.member_type) : 0)
        + value.unknownFields().size();
  }

  /**
   * Writes in ascending tag order. The set of fields written must equal the set counted in
   * computeSize, because a mismatch corrupts the length prefix of any enclosing message.
   */
  public void writeTo(com.squareup.wire.ProtoWriter writer, CGroupInfo value) throws IOException {
    if (value.gid != null) ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.gid);
    if (value.owner_uid != null) ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.owner_uid);
    if (value.last_msgid != null) ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.last_msgid);
    if (value.disturb != null) ProtoAdapter.UINT32.encodeWithTag(writer, 4, value.disturb);
    if (value.sign_property != null) CGroupSignProperty.ADAPTER.encodeWithTag(writer, 5, value.sign_property);
    if (value.member_type != null) ProtoAdapter.UINT32.encodeWithTag(writer, 6, value.member_type);
    writer.writeBytes(value.unknownFields());
  }

  public CGroupInfo readFrom(com.squareup.wire.ProtoReader reader) throws IOException {
    CGroupInfoBuilder builder = new CGroupInfoBuilder();
    long token = reader.beginMessage();
    // Loops until nextTag signals the end of this message scope with -1.
    for (int tag; (tag = reader.nextTag()) != -1;) {
      switch (tag) {
        case 1: builder.setGid(ProtoAdapter.UINT64.decode(reader)); break;
        case 2: builder.setOwnerUid(ProtoAdapter.UINT64.decode(reader)); break;
        case 3: builder.setLastMsgid(ProtoAdapter.UINT64.decode(reader)); break;
        case 4: builder.setDisturb(ProtoAdapter.UINT32.decode(reader)); break;
        // The nested message is decoded inside its own length scope by its adapter. A repeated tag
        // 5 replaces the earlier value instead of merging with it.
        case 5: builder.setSignProperty(CGroupSignProperty.ADAPTER.decode(reader)); break;
        case 6: builder.setMemberType(ProtoAdapter.UINT32.decode(reader)); break;
        // Wire types not matched above go through the raw adapter for that encoding, so their
        // bytes are consumed and stored.
        default: {
          FieldEncoding fieldEncoding = reader.peekFieldEncoding();
          builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
        }
      }
    }
    reader.endMessage(token);
    return builder.buildInfo();
  }
}
