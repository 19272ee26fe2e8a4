/*
 * Wire adapter for CGroupSetAdminReq, whose one declared field is admin_uid, a uint64 under tag 1.
 * computeSize and writeMessage both skip it when null and then add the stored unknown-field bytes;
 * readMessage sets it on a GroupSetAdminReqBuilder and keeps any other tag as an unknown field.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;

import java.io.IOException;

final class GroupSetAdminReqAdapter extends ProtoAdapter {
  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  GroupSetAdminReqAdapter() {
    super(FieldEncoding.LENGTH_DELIMITED, CGroupSetAdminReq.class);
  }

  @Override
  public int encodedSize(Object value) {
    return computeSize((CGroupSetAdminReq) value);
  }

  @Override
  public void encode(com.squareup.wire.ProtoWriter writer, Object value) throws IOException {
    writeMessage(writer, (CGroupSetAdminReq) value);
  }

  @Override
  public Object decode(com.squareup.wire.ProtoReader reader) throws IOException {
    return readMessage(reader);
  }

  public int computeSize(CGroupSetAdminReq value) {
    // Example: admin_uid 1 gives one tag byte plus one varint byte, 2 bytes; a null admin_uid
    // leaves only the unknown-field bytes.
    return (value.admin_uid != null ? UINT64.encodedSizeWithTag(1, value.admin_uid) : 0)
        + value.unknownFields().size();
  }

  public void writeMessage(com.squareup.wire.ProtoWriter writer, CGroupSetAdminReq value) throws IOException {
    if (value.admin_uid != null) UINT64.encodeWithTag(writer, 1, value.admin_uid);
    writer.writeBytes(value.unknownFields());
  }

  public CGroupSetAdminReq readMessage(com.squareup.wire.ProtoReader reader) throws IOException {
    GroupSetAdminReqBuilder builder = new GroupSetAdminReqBuilder();
    // The token is returned to endMessage so the reader restores the enclosing message's limit.
    long token = reader.beginMessage();
    // A repeated tag 1 overwrites the earlier value. The loop ends when reader.nextTag() returns -1.
    for (int tag; (tag = reader.nextTag()) != -1;) {
      switch (tag) {
        case 1: builder.setAdminUid(UINT64.decode(reader)); break;
        // Other tags are read raw by their wire encoding and kept, so re-encoding writes them
        // back.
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
