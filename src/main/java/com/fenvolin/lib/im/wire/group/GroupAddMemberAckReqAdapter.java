/*
 * Converts CGroupAddMemberAckReq messages to and from protobuf wire bytes through the Wire
 * library. encodedSize and encode walk the same four optional fields in tag order and skip nulls,
 * then append the message's retained unknown bytes. decode rebuilds a message through
 * CGroupAddMemberAckReqBuilder and keeps any unrecognized tag as an unknown field, so re-encoding
 * the result carries it along.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;

import java.io.IOException;

final class GroupAddMemberAckReqAdapter  extends ProtoAdapter<CGroupAddMemberAckReq> {
  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  GroupAddMemberAckReqAdapter() {
    super(FieldEncoding.LENGTH_DELIMITED, CGroupAddMemberAckReq.class);
  }

  /**
   * The sum must match what encode writes, byte for byte. For example, gid 5 alone costs 2 bytes:
   * one key byte for tag 1 and one varint byte. unknownFields().size() then adds the raw retained
   * bytes.
   */
  @Override public int encodedSize(CGroupAddMemberAckReq builder) {
    return (builder.gid != null ? UINT64.encodedSizeWithTag(1, builder.gid) : 0)
        + (builder.to_uid != null ? UINT64.encodedSizeWithTag(2, builder.to_uid) : 0)
        + (builder.ack_val != null ? UINT32.encodedSizeWithTag(3, builder.ack_val) : 0)
        + (builder.session != null ? BYTES.encodedSizeWithTag(4, builder.session) : 0)
        + builder.unknownFields().size();
  }

  @Override public void encode(com.squareup.wire.ProtoWriter writer, CGroupAddMemberAckReq builder) throws IOException {
    if (builder.gid != null) UINT64.encodeWithTag(writer, 1, builder.gid);
    if (builder.to_uid != null) UINT64.encodeWithTag(writer, 2, builder.to_uid);
    if (builder.ack_val != null) UINT32.encodeWithTag(writer, 3, builder.ack_val);
    if (builder.session != null) BYTES.encodeWithTag(writer, 4, builder.session);
    writer.writeBytes(builder.unknownFields());
  }

  /**
   * Tags 2 and 3 feed setUid and setResult, which pair with to_uid and ack_val in encode. Tags
   * that never arrive leave those builder values unset.
   */
  @Override public CGroupAddMemberAckReq decode(com.squareup.wire.ProtoReader reader) throws IOException {
    CGroupAddMemberAckReqBuilder builder = new CGroupAddMemberAckReqBuilder();
    long token = reader.beginMessage();
    for (int tag; (tag = reader.nextTag()) != -1;) {
      switch (tag) {
        case 1: builder.setGid(UINT64.decode(reader)); break;
        case 2: builder.setUid(UINT64.decode(reader)); break;
        case 3: builder.setResult(UINT32.decode(reader)); break;
        case 4: builder.setSession(BYTES.decode(reader)); break;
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
