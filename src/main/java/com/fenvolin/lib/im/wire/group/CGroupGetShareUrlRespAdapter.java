/*
 * Encodes and decodes the share-url response with Wire. Its only declared field is share_url, a
 * string at tag 1. A null string is skipped on write. Decoding goes through
 * CGroupGetShareUrlRespBuilder and keeps unknown tags, so they are written back after tag 1 on
 * re-encode.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;

import java.io.IOException;

final class CGroupGetShareUrlRespAdapter extends ProtoAdapter {
  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  CGroupGetShareUrlRespAdapter() {
    super(FieldEncoding.LENGTH_DELIMITED, CGroupGetShareUrlResp.class);
  }

  @Override
  public int encodedSize(Object value) {
    return computeSize((CGroupGetShareUrlResp) value);
  }

  @Override
  public void encode(com.squareup.wire.ProtoWriter writer, Object value) throws IOException {
    writeTo(writer, (CGroupGetShareUrlResp) value);
  }

  @Override
  public Object decode(com.squareup.wire.ProtoReader reader) throws IOException {
    return readFrom(reader);
  }

  public int computeSize(CGroupGetShareUrlResp value) {
    // A string costs key + length varint + UTF-8 byte count. For example, "abc" is 1 + 1 + 3 = 5,
    // and a one-character "é" is 1 + 1 + 2 = 4. An empty string is not null, so it is still
    // written as 2 bytes.
    return (value.share_url != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.share_url) : 0)
        + value.unknownFields().size();
  }

  public void writeTo(com.squareup.wire.ProtoWriter writer, CGroupGetShareUrlResp value) throws IOException {
    // Must follow the same null rule as computeSize, or the length prefix of an enclosing message
    // would be wrong.
    if (value.share_url != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.share_url);
    writer.writeBytes(value.unknownFields());
  }

  public CGroupGetShareUrlResp readFrom(com.squareup.wire.ProtoReader reader) throws IOException {
    CGroupGetShareUrlRespBuilder builder = new CGroupGetShareUrlRespBuilder();
    long token = reader.beginMessage();
    for (int tag; (tag = reader.nextTag()) != -1;) {
      switch (tag) {
        // A repeated tag 1 replaces the earlier string, so the last one wins.
        case 1: builder.setShareUrl(ProtoAdapter.STRING.decode(reader)); break;
        default: {
          FieldEncoding fieldEncoding = reader.peekFieldEncoding();
          // Unrecognised tags are decoded raw by their wire type and kept, so their bytes are not
          // lost.
          builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
        }
      }
    }
    reader.endMessage(token);
    return builder.buildShareUrlResp();
  }
}
