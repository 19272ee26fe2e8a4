package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;

/**
 * Tags are gid 1, uid 2 and nickname 3. A change to any number must be made in size, write and
 * read together.
 */
final class GroupSetNicknameReqAdapter  extends ProtoAdapter<CGroupSetNicknameReq> {
  static {
    // Never runs: Boolean.FALSE unboxes to false.
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  GroupSetNicknameReqAdapter() {
    super(FieldEncoding.LENGTH_DELIMITED, CGroupSetNicknameReq.class);
  }

  /**
   * Null fields contribute zero, so the size matches what the write method emits.
   */
  @Override public int a(CGroupSetNicknameReq message) {
    return (message.gid != null ? j.a(1, message.gid) : 0)
        + (message.uid != null ? j.a(2, message.uid) : 0)
        + (message.nickname != null ? p.a(3, message.nickname) : 0)
        + message.unknownFields().size();
  }

  @Override public void a(com.squareup.wire.d writer, CGroupSetNicknameReq message)
      throws EOFException, InterruptedIOException, ProtocolException {
    if (message.gid != null) j.a(writer, 1, message.gid);
    if (message.uid != null) j.a(writer, 2, message.uid);
    if (message.nickname != null) p.a(writer, 3, message.nickname);
    writer.a(message.unknownFields());
  }

  @Override public CGroupSetNicknameReq b(com.squareup.wire.c reader) {
    GroupSetNicknameReqBuilder builder = new GroupSetNicknameReqBuilder();
    long token = reader.a();
    for (int tag; (tag = reader.b()) != -1;) {
      switch (tag) {
        case 1: builder.setGid(j.b(reader)); break;
        case 2: builder.setUid(j.b(reader)); break;
        case 3: builder.setNickname(p.b(reader)); break;
        default: {
          FieldEncoding fieldEncoding = reader.c();
          builder.a(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().b(reader));
        }
      }
    }
    // The token taken by reader.a() before the loop is handed back once reader.b() returns -1.
    reader.a(token);
    return builder.buildRequest();
  }
}
