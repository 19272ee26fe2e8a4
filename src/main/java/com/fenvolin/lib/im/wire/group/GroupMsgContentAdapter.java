/*
 * Converts CGroupMsgContent to and from protobuf wire bytes with the Wire library. computeSize and
 * writeMessage check the same eight tagged fields and skip null ones, so the computed size matches
 * the bytes written, and unknown fields kept from an earlier decode are appended unchanged.
 * readMessage feeds each decoded field into a GroupMsgContentBuilder and keeps unrecognised tags
 * as unknown fields before building the message.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;

import java.io.IOException;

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
  public int encodedSize(Object value) {
    return computeSize((CGroupMsgContent) value);
  }

  @Override
  public void encode(com.squareup.wire.ProtoWriter writer, Object value) throws IOException {
    writeMessage(writer, (CGroupMsgContent) value);
  }

  @Override
  public Object decode(com.squareup.wire.ProtoReader reader) throws IOException {
    return readMessage(reader);
  }

  public int computeSize(CGroupMsgContent value) {
    // Each non-null field adds its tag plus value size; for example a from_uid of 300 costs one
    // tag byte and two varint bytes, 3 in total, while null fields add nothing.
    return (value.from_uid != null ? UINT64.encodedSizeWithTag(1, value.from_uid) : 0)
        + (value.gid != null ? UINT64.encodedSizeWithTag(2, value.gid) : 0)
        + (value.time != null ? UINT64.encodedSizeWithTag(3, value.time) : 0)
        + (value.msgid != null ? UINT64.encodedSizeWithTag(4, value.msgid) : 0)
        + (value.msg_data != null ? STRING.encodedSizeWithTag(5, value.msg_data) : 0)
        + (value.msg_media_type != null ? UINT32.encodedSizeWithTag(6, value.msg_media_type) : 0)
        + (value.detail != null ? STRING.encodedSizeWithTag(7, value.detail) : 0)
        + (value.all_flag != null ? UINT32.encodedSizeWithTag(8, value.all_flag) : 0)
        + value.unknownFields().size();
  }

  public void writeMessage(com.squareup.wire.ProtoWriter writer, CGroupMsgContent value) throws IOException {
    // Only non-null fields are written; these null checks must stay the same as in computeSize or
    // the length prefix an enclosing message writes will not match.
    if (value.from_uid != null) UINT64.encodeWithTag(writer, 1, value.from_uid);
    if (value.gid != null) UINT64.encodeWithTag(writer, 2, value.gid);
    if (value.time != null) UINT64.encodeWithTag(writer, 3, value.time);
    if (value.msgid != null) UINT64.encodeWithTag(writer, 4, value.msgid);
    if (value.msg_data != null) STRING.encodeWithTag(writer, 5, value.msg_data);
    if (value.msg_media_type != null) UINT32.encodeWithTag(writer, 6, value.msg_media_type);
    if (value.detail != null) STRING.encodeWithTag(writer, 7, value.detail);
    if (value.all_flag != null) UINT32.encodeWithTag(writer, 8, value.all_flag);
    writer.writeBytes(value.unknownFields());
  }

  public CGroupMsgContent readMessage(com.squareup.wire.ProtoReader reader) throws IOException {
    GroupMsgContentBuilder builder = new GroupMsgContentBuilder();
    // The token must be passed back to endMessage, which returns the reader to the enclosing
    // message's bounds.
    long token = reader.beginMessage();
    for (int tag; (tag = reader.nextTag()) != -1;) {
      // A tag seen twice keeps the last value, because each case just calls the setter again.
      switch (tag) {
        case 1: builder.setFromUid(UINT64.decode(reader)); break;
        case 2: builder.setGid(UINT64.decode(reader)); break;
        case 3: builder.setTime(UINT64.decode(reader)); break;
        case 4: builder.setMsgid(UINT64.decode(reader)); break;
        case 5: builder.setMsgData(STRING.decode(reader)); break;
        case 6: builder.setMsgMediaType(UINT32.decode(reader)); break;
        case 7: builder.setDetail(STRING.decode(reader)); break;
        case 8: builder.setAllFlag(UINT32.decode(reader)); break;
        // Tags outside 1 to 8 are read with the raw adapter for their wire encoding and kept, so
        // re-encoding the message writes them back.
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
