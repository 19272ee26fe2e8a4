/*
 * Translates CGroupSetNicknameNotify between objects and protobuf bytes: three UINT64 values under
 * tags 1 to 3 and a STRING nickname under tag 4. The size and encode methods skip null fields in
 * the same order, so the length prefix matches the output. decode fills a
 * GroupSetNicknameNotifyBuilder and keeps unknown tags for re-encoding.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;

import java.io.IOException;

final class GroupSetNicknameNotifyAdapter  extends ProtoAdapter<CGroupSetNicknameNotify> {
  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  GroupSetNicknameNotifyAdapter() {
    super(FieldEncoding.LENGTH_DELIMITED, CGroupSetNicknameNotify.class);
  }

  /**
   * Example: gid 1 and nickname "ab" with nothing else give 2 + 4 = 6 bytes.
   */
  @Override public int encodedSize(CGroupSetNicknameNotify builder) {
    return (builder.gid != null ? UINT64.encodedSizeWithTag(1, builder.gid) : 0)
        + (builder.uid != null ? UINT64.encodedSizeWithTag(2, builder.uid) : 0)
        + (builder.msgid != null ? UINT64.encodedSizeWithTag(3, builder.msgid) : 0)
        + (builder.nickname != null ? STRING.encodedSizeWithTag(4, builder.nickname) : 0)
        + builder.unknownFields().size();
  }

  @Override public void encode(com.squareup.wire.ProtoWriter writer, CGroupSetNicknameNotify builder) throws IOException {
    if (builder.gid != null) UINT64.encodeWithTag(writer, 1, builder.gid);
    if (builder.uid != null) UINT64.encodeWithTag(writer, 2, builder.uid);
    if (builder.msgid != null) UINT64.encodeWithTag(writer, 3, builder.msgid);
    if (builder.nickname != null) STRING.encodeWithTag(writer, 4, builder.nickname);
    writer.writeBytes(builder.unknownFields());
  }

  @Override public CGroupSetNicknameNotify decode(com.squareup.wire.ProtoReader reader) throws IOException {
    GroupSetNicknameNotifyBuilder builder = new GroupSetNicknameNotifyBuilder();
    long token = reader.beginMessage();
    // Tags may arrive in any order. The loop ends only when nextTag returns -1 at the end of this
    // message's bytes.
    for (int tag; (tag = reader.nextTag()) != -1;) {
      switch (tag) {
        case 1: builder.setGid(UINT64.decode(reader)); break;
        case 2: builder.setUid(UINT64.decode(reader)); break;
        case 3: builder.setMsgid(UINT64.decode(reader)); break;
        case 4: builder.setNickname(STRING.decode(reader)); break;
        default: {
          FieldEncoding fieldEncoding = reader.peekFieldEncoding();
          builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
        }
      }
    }
    reader.endMessage(token);
    // buildRequest is the same call that build() makes on this builder.
    return builder.buildRequest();
  }
}
