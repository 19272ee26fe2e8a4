package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;

/**
 * Tags are gid 1, name 2, notes 3, headimg 4, join_type 5, disturb 6 and mod_public 7. Size, write
 * and read must use the same numbers and the same helper for each field.
 */
final class GroupSetInfoReqAdapter  extends ProtoAdapter<CGroupSetInfoReq> {
  static {
    // Never runs: Boolean.FALSE unboxes to false.
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  GroupSetInfoReqAdapter() {
    super(FieldEncoding.LENGTH_DELIMITED, CGroupSetInfoReq.class);
  }

  /**
   * Counts only non-null fields, matching the null checks in the write method. An all-null message
   * sizes to its unknown fields alone.
   */
  @Override public int a(CGroupSetInfoReq message) {
    return (message.gid != null ? j.a(1, message.gid) : 0)
        + (message.name != null ? p.a(2, message.name) : 0)
        + (message.notes != null ? p.a(3, message.notes) : 0)
        + (message.headimg != null ? p.a(4, message.headimg) : 0)
        + (message.join_type != null ? e.a(5, message.join_type) : 0)
        + (message.disturb != null ? e.a(6, message.disturb) : 0)
        + (message.mod_public != null ? e.a(7, message.mod_public) : 0)
        + message.unknownFields().size();
  }

  /**
   * Fields go out in tag order, with the unknown fields written last.
   */
  @Override public void a(com.squareup.wire.d writer, CGroupSetInfoReq message)
      throws EOFException, InterruptedIOException, ProtocolException {
    if (message.gid != null) j.a(writer, 1, message.gid);
    if (message.name != null) p.a(writer, 2, message.name);
    if (message.notes != null) p.a(writer, 3, message.notes);
    if (message.headimg != null) p.a(writer, 4, message.headimg);
    if (message.join_type != null) e.a(writer, 5, message.join_type);
    if (message.disturb != null) e.a(writer, 6, message.disturb);
    if (message.mod_public != null) e.a(writer, 7, message.mod_public);
    writer.a(message.unknownFields());
  }

  @Override public CGroupSetInfoReq b(com.squareup.wire.c reader) {
    GroupSetInfoReqBuilder builder = new GroupSetInfoReqBuilder();
    long token = reader.a();
    for (int tag; (tag = reader.b()) != -1;) {
      switch (tag) {
        case 1: builder.setGid(j.b(reader)); break;
        case 2: builder.setName(p.b(reader)); break;
        case 3: builder.setNotes(p.b(reader)); break;
        case 4: builder.setHeadimg(p.b(reader)); break;
        case 5: builder.setJoinType(e.b(reader)); break;
        case 6: builder.setDisturb(e.b(reader)); break;
        case 7: builder.setModPublic(e.b(reader)); break;
        // Any tag outside 1 to 7 lands here with the encoding reader.c() reports, and is handed to
        // builder.a.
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
