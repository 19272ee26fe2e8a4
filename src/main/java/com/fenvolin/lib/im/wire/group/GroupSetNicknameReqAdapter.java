/*
 * Converts CGroupSetNicknameReq to and from protobuf: gid and uid as UINT64 under tags 1 and 2,
 * and nickname as STRING under tag 3. encodedSize and encode apply the same null checks in the
 * same tag order. decode reads into GroupSetNicknameReqBuilder and keeps unrecognized tags as
 * unknown fields.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;

import java.io.IOException;

final class GroupSetNicknameReqAdapter  extends ProtoAdapter<CGroupSetNicknameReq> {
  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  GroupSetNicknameReqAdapter() {
    super(FieldEncoding.LENGTH_DELIMITED, CGroupSetNicknameReq.class);
  }

  /**
   * A non-ASCII nickname is counted in UTF-8 bytes, not chars. For example, "é" under tag 3 costs
   * 1 key byte + 1 length byte + 2 data bytes = 4 bytes.
   */
  @Override public int encodedSize(CGroupSetNicknameReq message) {
    return (message.gid != null ? UINT64.encodedSizeWithTag(1, message.gid) : 0)
        + (message.uid != null ? UINT64.encodedSizeWithTag(2, message.uid) : 0)
        + (message.nickname != null ? STRING.encodedSizeWithTag(3, message.nickname) : 0)
        + message.unknownFields().size();
  }

  @Override public void encode(com.squareup.wire.ProtoWriter writer, CGroupSetNicknameReq message) throws IOException {
    if (message.gid != null) UINT64.encodeWithTag(writer, 1, message.gid);
    if (message.uid != null) UINT64.encodeWithTag(writer, 2, message.uid);
    if (message.nickname != null) STRING.encodeWithTag(writer, 3, message.nickname);
    writer.writeBytes(message.unknownFields());
  }

  @Override public CGroupSetNicknameReq decode(com.squareup.wire.ProtoReader reader) throws IOException {
    GroupSetNicknameReqBuilder builder = new GroupSetNicknameReqBuilder();
    long token = reader.beginMessage();
    // A repeated tag calls the setter again, so the last occurrence wins. A tag that never arrives
    // leaves its builder field null.
    for (int tag; (tag = reader.nextTag()) != -1;) {
      switch (tag) {
        case 1: builder.setGid(UINT64.decode(reader)); break;
        case 2: builder.setUid(UINT64.decode(reader)); break;
        case 3: builder.setNickname(STRING.decode(reader)); break;
        default: {
          FieldEncoding fieldEncoding = reader.peekFieldEncoding();
          builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
        }
      }
    }
    // The token taken by reader.beginMessage() before the loop is handed back once reader.nextTag() returns -1.
    reader.endMessage(token);
    return builder.buildRequest();
  }
}
