/*
 * Wire adapter that encodes and decodes CGroupMsgSendResp, which carries two uint64 fields: msgid
 * under tag 1 and msg_time under tag 2. Size and write both skip null fields and then add the
 * unknown-field bytes, so they agree; reading fills a GroupMsgSendRespBuilder and keeps other tags
 * as unknown fields.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;

import java.io.IOException;

final class GroupMsgSendRespAdapter extends ProtoAdapter {
  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  GroupMsgSendRespAdapter() {
    super(FieldEncoding.LENGTH_DELIMITED, CGroupMsgSendResp.class);
  }

  @Override
  public int encodedSize(Object value) {
    return computeSize((CGroupMsgSendResp) value);
  }

  @Override
  public void encode(com.squareup.wire.ProtoWriter writer, Object value) throws IOException {
    writeMessage(writer, (CGroupMsgSendResp) value);
  }

  @Override
  public Object decode(com.squareup.wire.ProtoReader reader) throws IOException {
    return readMessage(reader);
  }

  public int computeSize(CGroupMsgSendResp value) {
    // Example: msgid 5 with msg_time null gives one tag byte plus one varint byte, 2 bytes before
    // any unknown fields.
    return (value.msgid != null ? UINT64.encodedSizeWithTag(1, value.msgid) : 0)
        + (value.msg_time != null ? UINT64.encodedSizeWithTag(2, value.msg_time) : 0)
        + value.unknownFields().size();
  }

  public void writeMessage(com.squareup.wire.ProtoWriter writer, CGroupMsgSendResp value) throws IOException {
    if (value.msgid != null) UINT64.encodeWithTag(writer, 1, value.msgid);
    if (value.msg_time != null) UINT64.encodeWithTag(writer, 2, value.msg_time);
    writer.writeBytes(value.unknownFields());
  }

  public CGroupMsgSendResp readMessage(com.squareup.wire.ProtoReader reader) throws IOException {
    GroupMsgSendRespBuilder builder = new GroupMsgSendRespBuilder();
    // The token must be handed to endMessage so the reader returns to the enclosing message's
    // limit.
    long token = reader.beginMessage();
    // A repeated tag overwrites the earlier value. The loop ends when reader.nextTag() returns -1.
    for (int tag; (tag = reader.nextTag()) != -1;) {
      switch (tag) {
        case 1: builder.setMsgid(UINT64.decode(reader)); break;
        case 2: builder.setMsgTime(UINT64.decode(reader)); break;
        // Other tags are decoded with the raw adapter for their encoding and retained, so they
        // survive a re-encode.
        default: {
          FieldEncoding fieldEncoding = reader.peekFieldEncoding();
          builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
        }
      }
    }
    reader.endMessage(token);
    return builder.build();
  }
}
