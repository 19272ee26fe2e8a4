/*
 * Converts a group recommend-list response to and from protobuf bytes with Wire. Its one declared
 * field is a repeated message at tag 1, and each element is passed to
 * CGroupRecommendListInfo.ADAPTER. The untyped ProtoAdapter overrides only cast and forward to
 * computeSize, writeTo and readFrom, which hold the real logic. Decoding fills a
 * GroupGetRecommendListRespBuilder and keeps unrecognised tags as unknown fields. writeTo appends
 * those fields again after the list, so they survive a decode-then-encode round trip.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;

import java.io.IOException;

final class CGroupGetRecommendListRespAdapter extends ProtoAdapter {
  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  CGroupGetRecommendListRespAdapter() {
    // LENGTH_DELIMITED because a message embedded in another is written as key, byte length, then
    // body.
    super(FieldEncoding.LENGTH_DELIMITED, CGroupGetRecommendListResp.class);
  }

  @Override
  public int encodedSize(Object value) {
    return computeSize((CGroupGetRecommendListResp) value);
  }

  @Override
  public void encode(com.squareup.wire.ProtoWriter writer, Object value) throws IOException {
    writeTo(writer, (CGroupGetRecommendListResp) value);
  }

  @Override
  public Object decode(com.squareup.wire.ProtoReader reader) throws IOException {
    return readFrom(reader);
  }

  /**
   * Must agree byte for byte with writeTo, because Wire uses this size as the length prefix when
   * the message is nested. Each list element counts its own one-byte key, a length varint and its
   * body.
   */
  public int computeSize(CGroupGetRecommendListResp value) {
    return CGroupRecommendListInfo.ADAPTER.asRepeated().encodedSizeWithTag(1, value.recommend_list)
        + value.unknownFields().size();
  }

  public void writeTo(com.squareup.wire.ProtoWriter writer, CGroupGetRecommendListResp value) throws IOException {
    if (value.recommend_list != null) CGroupRecommendListInfo.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.recommend_list);
    writer.writeBytes(value.unknownFields());
  }

  public CGroupGetRecommendListResp readFrom(com.squareup.wire.ProtoReader reader) throws IOException {
    GroupGetRecommendListRespBuilder builder = new GroupGetRecommendListRespBuilder();
    long token = reader.beginMessage();
    // nextTag returns -1 once the bytes of this message scope are used up.
    for (int tag; (tag = reader.nextTag()) != -1;) {
      switch (tag) {
        // Each tag-1 occurrence carries one element, so elements are appended in wire order
        // instead of replacing earlier ones.
        case 1: builder.recommendLists.add(CGroupRecommendListInfo.ADAPTER.decode(reader)); break;
        default: {
          FieldEncoding fieldEncoding = reader.peekFieldEncoding();
          builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
        }
      }
    }
    // Closes the scope opened with this token at beginMessage; the two calls must pair.
    reader.endMessage(token);
    return builder.create();
  }
}
