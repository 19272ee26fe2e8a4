/*
 * Wire adapter for CGroupNotifyAckResp, a message with no declared fields. Encoding writes only
 * the unknown-field bytes held by the value, and decoding stores every tag as an unknown field, so
 * any decoded content is carried through a re-encode unchanged.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;

import java.io.IOException;

final class GroupNotifyAckRespAdapter extends ProtoAdapter {
  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  GroupNotifyAckRespAdapter() {
    super(FieldEncoding.LENGTH_DELIMITED, CGroupNotifyAckResp.class);
  }

  @Override
  public int encodedSize(Object value) {
    return computeSize((CGroupNotifyAckResp) value);
  }

  @Override
  public void encode(com.squareup.wire.ProtoWriter writer, Object value) throws IOException {
    writeMessage(writer, (CGroupNotifyAckResp) value);
  }

  @Override
  public Object decode(com.squareup.wire.ProtoReader reader) throws IOException {
    return readMessage(reader);
  }

  public int computeSize(CGroupNotifyAckResp value) {
    // Size equals the raw unknown-field byte count, exactly what writeMessage writes; an empty
    // message encodes to zero bytes.
    return 0
        + value.unknownFields().size();
  }

  public void writeMessage(com.squareup.wire.ProtoWriter writer, CGroupNotifyAckResp value) throws IOException {
    writer.writeBytes(value.unknownFields());
  }

  public CGroupNotifyAckResp readMessage(com.squareup.wire.ProtoReader reader) throws IOException {
    GroupNotifyAckRespBuilder builder = new GroupNotifyAckRespBuilder();
    long token = reader.beginMessage();
    // No tags are declared, so each one goes straight to the raw adapter for its wire encoding.
    for (int tag; (tag = reader.nextTag()) != -1;) {
      FieldEncoding fieldEncoding = reader.peekFieldEncoding();
      builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
    }
    reader.endMessage(token);
    return builder.build();
  }
}
