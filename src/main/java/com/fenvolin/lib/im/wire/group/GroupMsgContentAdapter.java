package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;

/**
 * Adapter for CGroupMsgContent, using field tags 1 to 8. The tags are the wire identity, so
 * renumbering one breaks exchange with peers that use the same schema.
 */
final class GroupMsgContentAdapter extends ProtoAdapter {
  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  GroupMsgContentAdapter() {
    super(FieldEncoding.LENGTH_DELIMITED, CGroupMsgContent.class);
  }

  @Override
  public int a(Object value) {
    // The cast is unchecked, so a value of another type throws ClassCastException.
    return computeSize((CGroupMsgContent) value);
  }

  @Override
  public void a(com.squareup.wire.d writer, Object value) throws EOFException, InterruptedIOException, ProtocolException {
    writeMessage(writer, (CGroupMsgContent) value);
  }

  @Override
  public Object b(com.squareup.wire.c reader) {
    return readMessage(reader);
  }

  /**
   * This must count exactly what writeMessage writes, with the same tags and null checks, or the
   * computed size and the written bytes disagree.
   */
  public int computeSize(CGroupMsgContent value) {
    return (value.from_uid != null ? j.a(1, value.from_uid) : 0)
        + (value.gid != null ? j.a(2, value.gid) : 0)
        + (value.time != null ? j.a(3, value.time) : 0)
        + (value.msgid != null ? j.a(4, value.msgid) : 0)
        + (value.msg_data != null ? p.a(5, value.msg_data) : 0)
        + (value.msg_media_type != null ? e.a(6, value.msg_media_type) : 0)
        + (value.detail != null ? p.a(7, value.detail) : 0)
        + (value.all_flag != null ? e.a(8, value.all_flag) : 0)
        + value.unknownFields().size();
  }

  /**
   * Null fields are left out. Unknown fields go last, after the known ones.
   */
  public void writeMessage(com.squareup.wire.d writer, CGroupMsgContent value) throws EOFException, InterruptedIOException, ProtocolException {
    if (value.from_uid != null) j.a(writer, 1, value.from_uid);
    if (value.gid != null) j.a(writer, 2, value.gid);
    if (value.time != null) j.a(writer, 3, value.time);
    if (value.msgid != null) j.a(writer, 4, value.msgid);
    if (value.msg_data != null) p.a(writer, 5, value.msg_data);
    if (value.msg_media_type != null) e.a(writer, 6, value.msg_media_type);
    if (value.detail != null) p.a(writer, 7, value.detail);
    if (value.all_flag != null) e.a(writer, 8, value.all_flag);
    writer.a(value.unknownFields());
  }

  public CGroupMsgContent readMessage(com.squareup.wire.c reader) {
    GroupMsgContentBuilder builder = new GroupMsgContentBuilder();
    long token = reader.a();
    // A repeated tag calls its setter again, so the last occurrence wins.
    for (int tag; (tag = reader.b()) != -1;) {
      switch (tag) {
        case 1: builder.setFromUid(j.b(reader)); break;
        case 2: builder.setGid(j.b(reader)); break;
        case 3: builder.setTime(j.b(reader)); break;
        case 4: builder.setMsgid(j.b(reader)); break;
        case 5: builder.setMsgData(p.b(reader)); break;
        case 6: builder.setMsgMediaType(e.b(reader)); break;
        case 7: builder.setDetail(p.b(reader)); break;
        case 8: builder.setAllFlag(e.b(reader)); break;
        // Any tag outside 1 to 8 is decoded through the raw adapter for its encoding and handed to
        // the builder instead of ending the loop.
        default: {
          FieldEncoding fieldEncoding = reader.c();
          builder.a(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().b(reader));
        }
      }
    }
    // This hands back the token taken before the loop, so keep the pair around the whole loop.
    reader.a(token);
    return builder.build();
  }
}
