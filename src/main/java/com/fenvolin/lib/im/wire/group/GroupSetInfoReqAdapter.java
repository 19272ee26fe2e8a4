/*
 * Maps CGroupSetInfoReq to and from protobuf bytes with Wire, covering seven optional fields
 * tagged 1 to 7: one UINT64, three STRING and three UINT32. encodedSize and encode test the same
 * fields for null in the same order, so the computed length matches the written bytes. decode
 * fills a GroupSetInfoReqBuilder and finishes with buildRequest.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;

import java.io.IOException;

final class GroupSetInfoReqAdapter  extends ProtoAdapter<CGroupSetInfoReq> {
  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  GroupSetInfoReqAdapter() {
    super(FieldEncoding.LENGTH_DELIMITED, CGroupSetInfoReq.class);
  }

  /**
   * Each string costs a key byte, a length varint and its UTF-8 bytes. For example, name "abc"
   * under tag 2 is 1 + 1 + 3 = 5 bytes. An empty string still costs 2 bytes, because only null is
   * skipped.
   */
  @Override public int encodedSize(CGroupSetInfoReq message) {
    return (message.gid != null ? UINT64.encodedSizeWithTag(1, message.gid) : 0)
        + (message.name != null ? STRING.encodedSizeWithTag(2, message.name) : 0)
        + (message.notes != null ? STRING.encodedSizeWithTag(3, message.notes) : 0)
        + (message.headimg != null ? STRING.encodedSizeWithTag(4, message.headimg) : 0)
        + (message.join_type != null ? UINT32.encodedSizeWithTag(5, message.join_type) : 0)
        + (message.disturb != null ? UINT32.encodedSizeWithTag(6, message.disturb) : 0)
        + (message.mod_public != null ? UINT32.encodedSizeWithTag(7, message.mod_public) : 0)
        + message.unknownFields().size();
  }

  /**
   * Fields go out in ascending tag order, and the retained unknown bytes come last, unchanged from
   * how decode collected them.
   */
  @Override public void encode(com.squareup.wire.ProtoWriter writer, CGroupSetInfoReq message) throws IOException {
    if (message.gid != null) UINT64.encodeWithTag(writer, 1, message.gid);
    if (message.name != null) STRING.encodeWithTag(writer, 2, message.name);
    if (message.notes != null) STRING.encodeWithTag(writer, 3, message.notes);
    if (message.headimg != null) STRING.encodeWithTag(writer, 4, message.headimg);
    if (message.join_type != null) UINT32.encodeWithTag(writer, 5, message.join_type);
    if (message.disturb != null) UINT32.encodeWithTag(writer, 6, message.disturb);
    if (message.mod_public != null) UINT32.encodeWithTag(writer, 7, message.mod_public);
    writer.writeBytes(message.unknownFields());
  }

  @Override public CGroupSetInfoReq decode(com.squareup.wire.ProtoReader reader) throws IOException {
    GroupSetInfoReqBuilder builder = new GroupSetInfoReqBuilder();
    long token = reader.beginMessage();
    // Fields may arrive in any order. A repeated tag calls the setter again, so the last value
    // read wins.
    for (int tag; (tag = reader.nextTag()) != -1;) {
      switch (tag) {
        case 1: builder.setGid(UINT64.decode(reader)); break;
        case 2: builder.setName(STRING.decode(reader)); break;
        case 3: builder.setNotes(STRING.decode(reader)); break;
        case 4: builder.setHeadimg(STRING.decode(reader)); break;
        case 5: builder.setJoinType(UINT32.decode(reader)); break;
        case 6: builder.setDisturb(UINT32.decode(reader)); break;
        case 7: builder.setModPublic(UINT32.decode(reader)); break;
        // Any tag outside 1 to 7 lands here with the encoding reader.peekFieldEncoding() reports, and is handed to
        // builder.a.
        default: {
          FieldEncoding fieldEncoding = reader.peekFieldEncoding();
          builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
        }
      }
    }
    // endMessage must receive the token from beginMessage, and only after nextTag returns -1; this
    // closes the length-delimited scope.
    reader.endMessage(token);
    return builder.buildRequest();
  }
}
