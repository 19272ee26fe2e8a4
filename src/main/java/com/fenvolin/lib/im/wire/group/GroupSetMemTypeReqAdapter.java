/*
 * Serializes CGroupSetMemTypeReq with Wire: gid and uid_set as UINT64 under tags 1 and 2, and
 * mem_type as UINT32 under tag 3, each written only when non-null. decode reads tags into a
 * GroupSetMemTypeReqBuilder and keeps unrecognized ones as unknown fields. Encoding the result
 * therefore reproduces them after the known fields.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;

import java.io.IOException;

final class GroupSetMemTypeReqAdapter  extends ProtoAdapter<CGroupSetMemTypeReq> {
  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  GroupSetMemTypeReqAdapter() {
    super(FieldEncoding.LENGTH_DELIMITED, CGroupSetMemTypeReq.class);
  }

  /**
   * uid_set is a single UINT64 here, sized like gid. A negative Long such as -1 takes ten varint
   * bytes plus one key byte, 11 bytes in all.
   */
  @Override public int encodedSize(CGroupSetMemTypeReq message) {
    return (message.gid != null ? UINT64.encodedSizeWithTag(1, message.gid) : 0)
        + (message.uid_set != null ? UINT64.encodedSizeWithTag(2, message.uid_set) : 0)
        + (message.mem_type != null ? UINT32.encodedSizeWithTag(3, message.mem_type) : 0)
        + message.unknownFields().size();
  }

  /**
   * Must stay in step with encodedSize. A new field has to be added to both, or the declared
   * length will disagree with the bytes written.
   */
  @Override public void encode(com.squareup.wire.ProtoWriter writer, CGroupSetMemTypeReq message) throws IOException {
    if (message.gid != null) UINT64.encodeWithTag(writer, 1, message.gid);
    if (message.uid_set != null) UINT64.encodeWithTag(writer, 2, message.uid_set);
    if (message.mem_type != null) UINT32.encodeWithTag(writer, 3, message.mem_type);
    writer.writeBytes(message.unknownFields());
  }

  @Override public CGroupSetMemTypeReq decode(com.squareup.wire.ProtoReader reader) throws IOException {
    GroupSetMemTypeReqBuilder builder = new GroupSetMemTypeReqBuilder();
    long token = reader.beginMessage();
    for (int tag; (tag = reader.nextTag()) != -1;) {
      switch (tag) {
        case 1: builder.setGid(UINT64.decode(reader)); break;
        case 2: builder.setUidSet(UINT64.decode(reader)); break;
        case 3: builder.setMemType(UINT32.decode(reader)); break;
        default: {
          FieldEncoding fieldEncoding = reader.peekFieldEncoding();
          builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
        }
      }
    }
    // The token taken from reader.beginMessage() before the loop is passed back here once reader.nextTag() returns
    // -1.
    reader.endMessage(token);
    return builder.buildRequest();
  }
}
