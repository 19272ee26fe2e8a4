/*
 * Wire adapter for CGroupRecommendListInfo: list_id is uint64 under tag 1, title a string under
 * tag 2, total uint32 under tag 3. computeSize and writeMessage both skip null fields and add the
 * unknown-field bytes last, keeping the two in agreement; readMessage feeds each tag into a
 * GroupRecommendListInfoBuilder and retains unrecognised ones.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;

import java.io.IOException;

final class GroupRecommendListInfoAdapter extends ProtoAdapter {
  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  GroupRecommendListInfoAdapter() {
    super(FieldEncoding.LENGTH_DELIMITED, CGroupRecommendListInfo.class);
  }

  @Override
  public int encodedSize(Object value) {
    return computeSize((CGroupRecommendListInfo) value);
  }

  @Override
  public void encode(com.squareup.wire.ProtoWriter writer, Object value) throws IOException {
    writeMessage(writer, (CGroupRecommendListInfo) value);
  }

  @Override
  public Object decode(com.squareup.wire.ProtoReader reader) throws IOException {
    return readMessage(reader);
  }

  public int computeSize(CGroupRecommendListInfo value) {
    // A string field costs a tag byte, a varint length and its UTF-8 bytes, so a title of "abc"
    // adds 1 + 1 + 3 = 5 bytes.
    return (value.list_id != null ? UINT64.encodedSizeWithTag(1, value.list_id) : 0)
        + (value.title != null ? STRING.encodedSizeWithTag(2, value.title) : 0)
        + (value.total != null ? UINT32.encodedSizeWithTag(3, value.total) : 0)
        + value.unknownFields().size();
  }

  public void writeMessage(com.squareup.wire.ProtoWriter writer, CGroupRecommendListInfo value) throws IOException {
    // The null checks must mirror computeSize so the written byte count equals the computed size.
    if (value.list_id != null) UINT64.encodeWithTag(writer, 1, value.list_id);
    if (value.title != null) STRING.encodeWithTag(writer, 2, value.title);
    if (value.total != null) UINT32.encodeWithTag(writer, 3, value.total);
    writer.writeBytes(value.unknownFields());
  }

  public CGroupRecommendListInfo readMessage(com.squareup.wire.ProtoReader reader) throws IOException {
    GroupRecommendListInfoBuilder builder = new GroupRecommendListInfoBuilder();
    // The token pairs with endMessage, which returns the reader to the enclosing message's limit.
    long token = reader.beginMessage();
    // A repeated tag overwrites the earlier value. The loop ends when reader.nextTag() returns -1.
    for (int tag; (tag = reader.nextTag()) != -1;) {
      switch (tag) {
        case 1: builder.setListId(UINT64.decode(reader)); break;
        case 2: builder.setTitle(STRING.decode(reader)); break;
        case 3: builder.setTotal(UINT32.decode(reader)); break;
        // Other tags are decoded raw by their wire encoding and kept for re-encoding.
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
