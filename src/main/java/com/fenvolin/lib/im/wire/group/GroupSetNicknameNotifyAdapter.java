package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;

/**
 * Tags are gid 1, uid 2, msgid 3 and nickname 4. The three Long fields go through j and nickname
 * goes through p, in size, write and read alike.
 */
final class GroupSetNicknameNotifyAdapter  extends ProtoAdapter<CGroupSetNicknameNotify> {
  static {
    // Never runs: Boolean.FALSE unboxes to false.
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  GroupSetNicknameNotifyAdapter() {
    super(FieldEncoding.LENGTH_DELIMITED, CGroupSetNicknameNotify.class);
  }

  /**
   * The parameter named builder is the message. Only non-null fields count, as in the write
   * method.
   */
  @Override public int a(CGroupSetNicknameNotify builder) {
    return (builder.gid != null ? j.a(1, builder.gid) : 0)
        + (builder.uid != null ? j.a(2, builder.uid) : 0)
        + (builder.msgid != null ? j.a(3, builder.msgid) : 0)
        + (builder.nickname != null ? p.a(4, builder.nickname) : 0)
        + builder.unknownFields().size();
  }

  @Override public void a(com.squareup.wire.d writer, CGroupSetNicknameNotify builder)
      throws EOFException, InterruptedIOException, ProtocolException {
    if (builder.gid != null) j.a(writer, 1, builder.gid);
    if (builder.uid != null) j.a(writer, 2, builder.uid);
    if (builder.msgid != null) j.a(writer, 3, builder.msgid);
    if (builder.nickname != null) p.a(writer, 4, builder.nickname);
    writer.a(builder.unknownFields());
  }

  @Override public CGroupSetNicknameNotify b(com.squareup.wire.c reader) {
    GroupSetNicknameNotifyBuilder builder = new GroupSetNicknameNotifyBuilder();
    long token = reader.a();
    for (int tag; (tag = reader.b()) != -1;) {
      switch (tag) {
        case 1: builder.setGid(j.b(reader)); break;
        case 2: builder.setUid(j.b(reader)); break;
        case 3: builder.setMsgid(j.b(reader)); break;
        case 4: builder.setNickname(p.b(reader)); break;
        // Any tag other than 1 to 4 arrives here with its encoding.
        default: {
          FieldEncoding fieldEncoding = reader.c();
          builder.a(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().b(reader));
        }
      }
    }
    reader.a(token);
    return builder.buildRequest();
  }
}
