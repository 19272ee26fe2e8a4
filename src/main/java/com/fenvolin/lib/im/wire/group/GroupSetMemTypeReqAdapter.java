package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;

/**
 * Tag 1 is gid, 2 is uid_set and 3 is mem_type in size, write and read alike. gid and uid_set both
 * go through j, and mem_type goes through e.
 */
final class GroupSetMemTypeReqAdapter  extends ProtoAdapter<CGroupSetMemTypeReq> {
  static {
    // Never runs: Boolean.FALSE unboxes to false.
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  GroupSetMemTypeReqAdapter() {
    super(FieldEncoding.LENGTH_DELIMITED, CGroupSetMemTypeReq.class);
  }

  /**
   * A null field adds nothing, matching the null checks in the write method.
   */
  @Override public int a(CGroupSetMemTypeReq message) {
    return (message.gid != null ? j.a(1, message.gid) : 0)
        + (message.uid_set != null ? j.a(2, message.uid_set) : 0)
        + (message.mem_type != null ? e.a(3, message.mem_type) : 0)
        + message.unknownFields().size();
  }

  @Override public void a(com.squareup.wire.d writer, CGroupSetMemTypeReq message)
      throws EOFException, InterruptedIOException, ProtocolException {
    if (message.gid != null) j.a(writer, 1, message.gid);
    if (message.uid_set != null) j.a(writer, 2, message.uid_set);
    if (message.mem_type != null) e.a(writer, 3, message.mem_type);
    writer.a(message.unknownFields());
  }

  @Override public CGroupSetMemTypeReq b(com.squareup.wire.c reader) {
    GroupSetMemTypeReqBuilder builder = new GroupSetMemTypeReqBuilder();
    long token = reader.a();
    for (int tag; (tag = reader.b()) != -1;) {
      switch (tag) {
        case 1: builder.setGid(j.b(reader)); break;
        case 2: builder.setUidSet(j.b(reader)); break;
        case 3: builder.setMemType(e.b(reader)); break;
        default: {
          FieldEncoding fieldEncoding = reader.c();
          builder.a(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().b(reader));
        }
      }
    }
    // The token taken from reader.a() before the loop is passed back here once reader.b() returns
    // -1.
    reader.a(token);
    return builder.buildRequest();
  }
}
