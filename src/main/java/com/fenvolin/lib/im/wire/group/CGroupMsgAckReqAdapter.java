/*
 * Converts CGroupMsgAckReq to and from protobuf wire bytes, with gid and ack_msgid both as UINT64
 * varints at tags 1 and 2. Null fields are omitted from both encodedSize and encode, and unknown
 * fields follow the known ones. decode sets the two known tags on a CGroupMsgAckReqBuilder, keeps
 * any other tag as an unknown field, and then builds the message.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

final class CGroupMsgAckReqAdapter extends ProtoAdapter<CGroupMsgAckReq> {
  static {
    // Never runs; only keeps a reference to Predicate.
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  CGroupMsgAckReqAdapter() {
    super(com.squareup.wire.FieldEncoding.LENGTH_DELIMITED, CGroupMsgAckReq.class);
  }

  public int encodedSize(CGroupMsgAckReq value) {
    // gid 1 and ack_msgid 300 give 2 + 3 = 5 bytes. Each field has one key byte, and 300 needs two
    // varint bytes.
    return (value.gid != null ? UINT64.encodedSizeWithTag(1, value.gid) : 0)
        + (value.ack_msgid != null ? UINT64.encodedSizeWithTag(2, value.ack_msgid) : 0)
        + value.unknownFields().size();
  }

  public void encode(ProtoWriter writer, CGroupMsgAckReq value) throws IOException {
    if (value.gid != null) UINT64.encodeWithTag(writer, 1, value.gid);
    if (value.ack_msgid != null) UINT64.encodeWithTag(writer, 2, value.ack_msgid);
    writer.writeBytes(value.unknownFields());
  }

  public CGroupMsgAckReq decode(ProtoReader reader) throws IOException {
    CGroupMsgAckReqBuilder builder = new CGroupMsgAckReqBuilder();
    long token = reader.beginMessage();
    for (int tag; (tag = reader.nextTag()) != -1;) {
      switch (tag) {
        case 1: builder.setGid(UINT64.decode(reader)); break;
        case 2: builder.setAckMsgid(UINT64.decode(reader)); break;
        default: {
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
