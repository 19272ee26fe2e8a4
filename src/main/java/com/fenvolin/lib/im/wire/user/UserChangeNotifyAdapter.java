/*
 * Encodes and decodes CUserChangeNotify, where tag 1 is a uint64 from_uid and tag 2 is a repeated
 * CFieldInfo info_values. On reading, a CUserChangeNotifyBuilder takes them through setUid and its
 * infos list. Unrecognised tags are kept as unknown fields and written back after the known ones.
 */
package com.fenvolin.lib.im.wire.user;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;

import java.io.IOException;

final class UserChangeNotifyAdapter extends ProtoAdapter {
  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  UserChangeNotifyAdapter() {
    super(FieldEncoding.LENGTH_DELIMITED, CUserChangeNotify.class);
  }

  @Override
  public int encodedSize(Object value) {
    return computeSize((CUserChangeNotify) value);
  }

  @Override
  public void encode(com.squareup.wire.ProtoWriter writer, Object value) throws IOException {
    writeTo(writer, (CUserChangeNotify) value);
  }

  @Override
  public Object decode(com.squareup.wire.ProtoReader reader) throws IOException {
    return readFrom(reader);
  }

  public int computeSize(CUserChangeNotify value) {
    // A null from_uid adds nothing, and each info_values element costs its tag, a length prefix
    // and its own encoded size. For example, a from_uid of 300 alone is 1 byte of tag plus 2 of
    // varint.
    return (value.from_uid != null ? ProtoAdapter.UINT64.encodedSizeWithTag(1, value.from_uid) : 0)
        + CFieldInfo.ADAPTER.asRepeated().encodedSizeWithTag(2, value.info_values)
        + value.unknownFields().size();
  }

  public void writeTo(com.squareup.wire.ProtoWriter writer, CUserChangeNotify value) throws IOException {
    if (value.from_uid != null) ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.from_uid);
    if (value.info_values != null) CFieldInfo.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.info_values);
    // Unknown fields come last, so tags this adapter skipped on reading survive a re-encode.
    writer.writeBytes(value.unknownFields());
  }

  public CUserChangeNotify readFrom(com.squareup.wire.ProtoReader reader) throws IOException {
    CUserChangeNotifyBuilder builder = new CUserChangeNotifyBuilder();
    long token = reader.beginMessage();
    for (int tag; (tag = reader.nextTag()) != -1;) {
      switch (tag) {
        case 1: {
          // A repeated tag 1 calls setUid again, so the last from_uid read wins.
          builder.setUid(ProtoAdapter.UINT64.decode(reader));
          break;
        }
        case 2: {
          // Each tag 2 occurrence is one nested CFieldInfo message, appended in arrival order.
          builder.infos.add(CFieldInfo.ADAPTER.decode(reader));
          break;
        }
        default: {
          // Other tags are decoded raw by their wire encoding and stored on the builder rather
          // than dropped.
          FieldEncoding fieldEncoding = reader.peekFieldEncoding();
          Object value = fieldEncoding.rawProtoAdapter().decode(reader);
          builder.addUnknownField(tag, fieldEncoding, value);
        }
      }
    }
    reader.endMessage(token);
    return builder.build();
  }
}
