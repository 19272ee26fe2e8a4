/*
 * Encodes and decodes a join-ack notification with Wire. It has five optional fields: three
 * unsigned 64-bit ids at tags 1 to 3, an unsigned 32-bit ack_val at tag 4 and a note string at tag
 * 5. computeSize and writeTo skip the same null fields and both add the unknown-field bytes, so
 * the size matches the output. readFrom sets each tag on a CGroupJoinAckNotifyBuilder and keeps
 * unrecognised tags, which are written back on re-encode.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;

import java.io.IOException;

final class CGroupJoinAckNotifyAdapter extends ProtoAdapter {
  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  CGroupJoinAckNotifyAdapter() {
    // LENGTH_DELIMITED so this message can be embedded as key, length, then body.
    super(FieldEncoding.LENGTH_DELIMITED, CGroupJoinAckNotify.class);
  }

  @Override
  public int encodedSize(Object value) {
    return computeSize((CGroupJoinAckNotify) value);
  }

  @Override
  public void encode(com.squareup.wire.ProtoWriter writer, Object value) throws IOException {
    writeTo(writer, (CGroupJoinAckNotify) value);
  }

  @Override
  public Object decode(com.squareup.wire.ProtoReader reader) throws IOException {
    return readFrom(reader);
  }

  /**
   * Example: gid 1, ack_val 1 and note "ok", with both uids null, gives (1 + 1) + (1 + 1) + (1 + 1
   * + 2) = 8 bytes. Every field is absent when null, so an all-null message with no unknown fields
   * encodes to 0 bytes.
   */
  public int computeSize(CGroupJoinAckNotify value) {
    return (value.gid != null ? ProtoAdapter.UINT64.encodedSizeWithTag(1, value.gid) : 0)
        + (value.from_uid != null ? ProtoAdapter.UINT64.encodedSizeWithTag(2, value.from_uid) : 0)
        + (value.join_uid != null ? ProtoAdapter.UINT64.encodedSizeWithTag(3, value.join_uid) : 0)
        + (value.ack_val != null ? ProtoAdapter.UINT32.encodedSizeWithTag(4, value.ack_val) : 0)
        + (value.note != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.note) : 0)
        + value.unknownFields().size();
  }

  /**
   * Ascending tag order, with the same null checks as computeSize. Dropping a check on one side
   * would make an enclosing length prefix disagree with the bytes written.
   */
  public void writeTo(com.squareup.wire.ProtoWriter writer, CGroupJoinAckNotify value) throws IOException {
    if (value.gid != null) ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.gid);
    if (value.from_uid != null) ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.from_uid);
    if (value.join_uid != null) ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.join_uid);
    if (value.ack_val != null) ProtoAdapter.UINT32.encodeWithTag(writer, 4, value.ack_val);
    // An empty note is not null, so it is still written as key plus a zero length.
    if (value.note != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.note);
    writer.writeBytes(value.unknownFields());
  }

  public CGroupJoinAckNotify readFrom(com.squareup.wire.ProtoReader reader) throws IOException {
    CGroupJoinAckNotifyBuilder builder = new CGroupJoinAckNotifyBuilder();
    long token = reader.beginMessage();
    // Reads tags until -1 marks the end of this message's bytes.
    for (int tag; (tag = reader.nextTag()) != -1;) {
      switch (tag) {
        case 1: builder.setGid(ProtoAdapter.UINT64.decode(reader)); break;
        // from_uid and join_uid are both UINT64. Swapping tags 2 and 3 here would decode cleanly
        // but exchange the two ids.
        case 2: builder.setFromUid(ProtoAdapter.UINT64.decode(reader)); break;
        case 3: builder.setJoinUid(ProtoAdapter.UINT64.decode(reader)); break;
        case 4: builder.setAckVal(ProtoAdapter.UINT32.decode(reader)); break;
        case 5: builder.setNote(ProtoAdapter.STRING.decode(reader)); break;
        // Unknown tags are consumed by the raw adapter for their wire type and stored, so the
        // reader stays aligned and the data is kept.
        default: {
          FieldEncoding fieldEncoding = reader.peekFieldEncoding();
          builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
        }
      }
    }
    // Closes the scope opened by beginMessage with the same token.
    reader.endMessage(token);
    return builder.buildNotify();
  }
}
