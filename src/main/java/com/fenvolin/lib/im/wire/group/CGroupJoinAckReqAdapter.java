/*
 * Converts CGroupJoinAckReq to and from protobuf wire bytes for the Wire runtime. encodedSize and
 * encode walk the five fields in tag order 1 to 5, skip any that are null, and then append the
 * preserved unknown fields. decode reads tags until the reader reports -1, routes each known tag
 * to the matching builder setter and keeps any other tag as an unknown field. encodedSize must
 * count exactly the bytes encode writes, because a length-delimited parent uses that count as this
 * message's length prefix.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

final class CGroupJoinAckReqAdapter extends ProtoAdapter<CGroupJoinAckReq> {
  static {
    // Never runs; only keeps a reference to Predicate.
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  CGroupJoinAckReqAdapter() {
    super(com.squareup.wire.FieldEncoding.LENGTH_DELIMITED, CGroupJoinAckReq.class);
  }

  public int encodedSize(CGroupJoinAckReq value) {
    // Worked size: gid 300 costs 1 key byte plus 2 varint bytes, so 3. A note of "hi" at tag 4
    // costs 1 key byte, 1 length byte and 2 data bytes, so 4. With the other fields null and no
    // unknown fields, the total is 7.
    return (value.gid != null ? UINT64.encodedSizeWithTag(1, value.gid) : 0)
        + (value.join_uid != null ? UINT64.encodedSizeWithTag(2, value.join_uid) : 0)
        + (value.ack_val != null ? UINT32.encodedSizeWithTag(3, value.ack_val) : 0)
        + (value.note != null ? STRING.encodedSizeWithTag(4, value.note) : 0)
        + (value.session != null ? STRING.encodedSizeWithTag(5, value.session) : 0)
        + value.unknownFields().size();
  }

  public void encode(ProtoWriter writer, CGroupJoinAckReq value) throws IOException {
    if (value.gid != null) UINT64.encodeWithTag(writer, 1, value.gid);
    if (value.join_uid != null) UINT64.encodeWithTag(writer, 2, value.join_uid);
    if (value.ack_val != null) UINT32.encodeWithTag(writer, 3, value.ack_val);
    if (value.note != null) STRING.encodeWithTag(writer, 4, value.note);
    if (value.session != null) STRING.encodeWithTag(writer, 5, value.session);
    // Unknown fields are written last, so a decoded message re-encodes with them after the known
    // fields.
    writer.writeBytes(value.unknownFields());
  }

  public CGroupJoinAckReq decode(ProtoReader reader) throws IOException {
    CGroupJoinAckReqBuilder builder = new CGroupJoinAckReqBuilder();
    long token = reader.beginMessage();
    // If a tag appears twice, its setter is called again, so the last value read wins.
    for (int tag; (tag = reader.nextTag()) != -1;) {
      switch (tag) {
        case 1: builder.setGid(UINT64.decode(reader)); break;
        case 2: builder.setJoinUid(UINT64.decode(reader)); break;
        case 3: builder.setAckVal(UINT32.decode(reader)); break;
        case 4: builder.setNote(STRING.decode(reader)); break;
        case 5: builder.setSession(STRING.decode(reader)); break;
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
