/*
 * Converts CGroupMemberInfo to and from protobuf wire bytes. member_uid and silenced are UINT64 at
 * tags 1 and 4, member_type is UINT32 at tag 2, and nickname is STRING at tag 3. encodedSize and
 * encode both skip null fields and add the unknown fields last, so the size matches the bytes
 * written. decode routes known tags to a CGroupMemberInfoBuilder and keeps the rest as unknown
 * fields.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

final class CGroupMemberInfoAdapter extends ProtoAdapter<CGroupMemberInfo> {
  static {
    // Never runs; only keeps a reference to Predicate.
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  CGroupMemberInfoAdapter() {
    super(com.squareup.wire.FieldEncoding.LENGTH_DELIMITED, CGroupMemberInfo.class);
  }

  public int encodedSize(CGroupMemberInfo value) {
    // member_uid 5 at tag 1 costs 2 bytes. A nickname of "abc" at tag 3 costs 1 key, 1 length and
    // 3 data bytes, so 5. Together they make 7 when the other fields are null.
    return (value.member_uid != null ? UINT64.encodedSizeWithTag(1, value.member_uid) : 0)
        + (value.member_type != null ? UINT32.encodedSizeWithTag(2, value.member_type) : 0)
        + (value.nickname != null ? STRING.encodedSizeWithTag(3, value.nickname) : 0)
        + (value.silenced != null ? UINT64.encodedSizeWithTag(4, value.silenced) : 0)
        + value.unknownFields().size();
  }

  public void encode(ProtoWriter writer, CGroupMemberInfo value) throws IOException {
    if (value.member_uid != null) UINT64.encodeWithTag(writer, 1, value.member_uid);
    if (value.member_type != null) UINT32.encodeWithTag(writer, 2, value.member_type);
    if (value.nickname != null) STRING.encodeWithTag(writer, 3, value.nickname);
    if (value.silenced != null) UINT64.encodeWithTag(writer, 4, value.silenced);
    writer.writeBytes(value.unknownFields());
  }

  public CGroupMemberInfo decode(ProtoReader reader) throws IOException {
    CGroupMemberInfoBuilder builder = new CGroupMemberInfoBuilder();
    long token = reader.beginMessage();
    for (int tag; (tag = reader.nextTag()) != -1;) {
      switch (tag) {
        case 1: builder.setMemberUid(UINT64.decode(reader)); break;
        case 2: builder.setMemberType(UINT32.decode(reader)); break;
        case 3: builder.setNickname(STRING.decode(reader)); break;
        // silenced is read as UINT64, the same adapter that encode uses, so both sides agree on
        // the format of tag 4.
        case 4: builder.setSilenced(UINT64.decode(reader)); break;
        default: {
          FieldEncoding fieldEncoding = reader.peekFieldEncoding();
          Object value = fieldEncoding.rawProtoAdapter().decode(reader);
          builder.addUnknownField(tag, fieldEncoding, value);
        }
      }
    }
    reader.endMessage(token);
    return builder.build();
  }
}
