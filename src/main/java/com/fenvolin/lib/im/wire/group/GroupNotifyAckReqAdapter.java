/*
 * Wire adapter for CGroupNotifyAckReq, with gid under tag 1 and ack_msgid under tag 2, both
 * uint64. computeSize and writeMessage apply the same null checks and append the stored
 * unknown-field bytes last; readMessage fills a GroupNotifyAckReqBuilder and stores tags other
 * than 1 and 2 as unknown fields.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;

import java.io.IOException;

final class GroupNotifyAckReqAdapter extends ProtoAdapter {
  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  GroupNotifyAckReqAdapter() {
    super(FieldEncoding.LENGTH_DELIMITED, CGroupNotifyAckReq.class);
  }

  @Override
  public int encodedSize(Object value) {
    return computeSize((CGroupNotifyAckReq) value);
  }

  @Override
  public void encode(com.squareup.wire.ProtoWriter writer, Object value) throws IOException {
    writeMessage(writer, (CGroupNotifyAckReq) value);
  }

  @Override
  public Object decode(com.squareup.wire.ProtoReader reader) throws IOException {
    return readMessage(reader);
  }

  public int computeSize(CGroupNotifyAckReq value) {
    // Example: gid 1 and ack_msgid 128 cost 2 + 3 = 5 bytes, since 128 needs a two-byte varint.
    return (value.gid != null ? UINT64.encodedSizeWithTag(1, value.gid) : 0)
        + (value.ack_msgid != null ? UINT64.encodedSizeWithTag(2, value.ack_msgid) : 0)
        + value.unknownFields().size();
  }

  public void writeMessage(com.squareup.wire.ProtoWriter writer, CGroupNotifyAckReq value) throws IOException {
    if (value.gid != null) UINT64.encodeWithTag(writer, 1, value.gid);
    // Null fields are skipped; writing one here without counting it in computeSize would break an
    // enclosing message's length prefix.
    if (value.ack_msgid != null) UINT64.encodeWithTag(writer, 2, value.ack_msgid);
    writer.writeBytes(value.unknownFields());
  }

  public CGroupNotifyAckReq readMessage(com.squareup.wire.ProtoReader reader) throws IOException {
    GroupNotifyAckReqBuilder builder = new GroupNotifyAckReqBuilder();
    long token = reader.beginMessage();
    // A repeated tag overwrites the earlier value. The loop ends when reader.nextTag() returns -1.
    for (int tag; (tag = reader.nextTag()) != -1;) {
      switch (tag) {
        case 1: builder.setGid(UINT64.decode(reader)); break;
        case 2: builder.setAckMsgid(UINT64.decode(reader)); break;
        // Unrecognised tags are read raw by their wire encoding and kept so they round-trip.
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
