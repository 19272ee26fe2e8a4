/*
 * Converts CGroupJoinNotify to and from protobuf wire bytes. gid, join_uid and msgid are UINT64
 * varints at tags 1, 2 and 5, and note and session are STRING at tags 3 and 4. Null fields are
 * left out of both the size and the output, and unknown fields are appended after the known ones.
 * decode fills a CGroupJoinNotifyBuilder as tags arrive and keeps any other tag as an unknown
 * field.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

final class CGroupJoinNotifyAdapter extends ProtoAdapter<CGroupJoinNotify> {
  static {
    // Never runs; only keeps a reference to Predicate.
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  CGroupJoinNotifyAdapter() {
    super(com.squareup.wire.FieldEncoding.LENGTH_DELIMITED, CGroupJoinNotify.class);
  }

  public int encodedSize(CGroupJoinNotify value) {
    // msgid 1 at tag 5 costs 2 bytes, one key byte and one varint byte. A null msgid costs nothing
    // here and is also skipped by encode, which keeps the two methods in step.
    return (value.gid != null ? UINT64.encodedSizeWithTag(1, value.gid) : 0)
        + (value.join_uid != null ? UINT64.encodedSizeWithTag(2, value.join_uid) : 0)
        + (value.note != null ? STRING.encodedSizeWithTag(3, value.note) : 0)
        + (value.session != null ? STRING.encodedSizeWithTag(4, value.session) : 0)
        + (value.msgid != null ? UINT64.encodedSizeWithTag(5, value.msgid) : 0)
        + value.unknownFields().size();
  }

  public void encode(ProtoWriter writer, CGroupJoinNotify value) throws IOException {
    if (value.gid != null) UINT64.encodeWithTag(writer, 1, value.gid);
    if (value.join_uid != null) UINT64.encodeWithTag(writer, 2, value.join_uid);
    if (value.note != null) STRING.encodeWithTag(writer, 3, value.note);
    if (value.session != null) STRING.encodeWithTag(writer, 4, value.session);
    if (value.msgid != null) UINT64.encodeWithTag(writer, 5, value.msgid);
    writer.writeBytes(value.unknownFields());
  }

  public CGroupJoinNotify decode(ProtoReader reader) throws IOException {
    CGroupJoinNotifyBuilder builder = new CGroupJoinNotifyBuilder();
    long token = reader.beginMessage();
    // nextTag returns -1 at the end of the message opened by beginMessage. endMessage with the
    // same token then closes it, so the reader can carry on with any enclosing message.
    for (int tag; (tag = reader.nextTag()) != -1;) {
      switch (tag) {
        case 1: builder.setGid(UINT64.decode(reader)); break;
        case 2: builder.setJoinUid(UINT64.decode(reader)); break;
        case 3: builder.setNote(STRING.decode(reader)); break;
        case 4: builder.setSession(STRING.decode(reader)); break;
        case 5: builder.setMsgid(UINT64.decode(reader)); break;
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
