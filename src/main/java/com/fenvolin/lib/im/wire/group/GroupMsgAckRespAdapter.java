/*
 * Wire protobuf adapter for CGroupMsgAckResp, a message with no declared fields. Encoding writes
 * only the unknown-field bytes kept on the value, and decoding stores every tag in the builder's
 * unknown fields, so whatever was decoded is written back unchanged on re-encode.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;

import java.io.IOException;

final class GroupMsgAckRespAdapter extends ProtoAdapter {
  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  GroupMsgAckRespAdapter() {
    // LENGTH_DELIMITED marks this as an embedded message type, so an enclosing message writes a
    // length prefix before the bytes produced by encode.
    super(FieldEncoding.LENGTH_DELIMITED, CGroupMsgAckResp.class);
  }

  @Override
  public int encodedSize(Object value) {
    return computeSize((CGroupMsgAckResp) value);
  }

  @Override
  public void encode(com.squareup.wire.ProtoWriter writer, Object value) throws IOException {
    writeMessage(writer, (CGroupMsgAckResp) value);
  }

  @Override
  public Object decode(com.squareup.wire.ProtoReader reader) throws IOException {
    return readMessage(reader);
  }

  public int computeSize(CGroupMsgAckResp value) {
    // The size is just the raw unknown-field byte count, which is exactly what writeMessage emits,
    // so a length prefix built from it stays correct.
    return 0
        + value.unknownFields().size();
  }

  public void writeMessage(com.squareup.wire.ProtoWriter writer, CGroupMsgAckResp value) throws IOException {
    writer.writeBytes(value.unknownFields());
  }

  public CGroupMsgAckResp readMessage(com.squareup.wire.ProtoReader reader) throws IOException {
    CGroupMsgAckRespBuilder builder = new CGroupMsgAckRespBuilder();
    // The token from beginMessage must be handed back to endMessage, which restores the reader to
    // the enclosing message's limit.
    long token = reader.beginMessage();
    // With no declared fields, every tag takes the generic path. The loop stops when reader.nextTag()
    // returns -1.
    for (int tag; (tag = reader.nextTag()) != -1;) {
      FieldEncoding fieldEncoding = reader.peekFieldEncoding();
      builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
    }
    reader.endMessage(token);
    return builder.build();
  }
}
