/*
 * Encodes and decodes the share-url request with Wire. Its only declared field is share_gid,
 * written at tag 1 as an unsigned 64-bit varint and skipped when null. Decoding builds through
 * CGroupGetShareUrlReqBuilder. Unknown tags are carried along, so re-encoding writes them back
 * after tag 1.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;

import java.io.IOException;

final class CGroupGetShareUrlReqAdapter extends ProtoAdapter {
  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  CGroupGetShareUrlReqAdapter() {
    super(FieldEncoding.LENGTH_DELIMITED, CGroupGetShareUrlReq.class);
  }

  @Override
  public int encodedSize(Object value) {
    return computeSize((CGroupGetShareUrlReq) value);
  }

  @Override
  public void encode(com.squareup.wire.ProtoWriter writer, Object value) throws IOException {
    writeTo(writer, (CGroupGetShareUrlReq) value);
  }

  @Override
  public Object decode(com.squareup.wire.ProtoReader reader) throws IOException {
    return readFrom(reader);
  }

  public int computeSize(CGroupGetShareUrlReq value) {
    // Example: share_gid 300 takes one key byte plus a two-byte varint, 3 bytes in all. A null id
    // adds 0, so an empty message with no unknown fields is 0 bytes. A negative Long is sent as a
    // ten-byte varint.
    return (value.share_gid != null ? ProtoAdapter.UINT64.encodedSizeWithTag(1, value.share_gid) : 0)
        + value.unknownFields().size();
  }

  public void writeTo(com.squareup.wire.ProtoWriter writer, CGroupGetShareUrlReq value) throws IOException {
    // Field order must match computeSize, since the precomputed size is trusted as the length
    // prefix.
    if (value.share_gid != null) ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.share_gid);
    writer.writeBytes(value.unknownFields());
  }

  public CGroupGetShareUrlReq readFrom(com.squareup.wire.ProtoReader reader) throws IOException {
    CGroupGetShareUrlReqBuilder builder = new CGroupGetShareUrlReqBuilder();
    long token = reader.beginMessage();
    for (int tag; (tag = reader.nextTag()) != -1;) {
      switch (tag) {
        // If tag 1 repeats, the later value overwrites the earlier one.
        case 1: builder.setShareGid(ProtoAdapter.UINT64.decode(reader)); break;
        default: {
          // peekFieldEncoding gives the wire type of the current tag, so the matching raw adapter
          // reads exactly that field's bytes and the value is kept instead of dropped.
          FieldEncoding fieldEncoding = reader.peekFieldEncoding();
          builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
        }
      }
    }
    reader.endMessage(token);
    return builder.buildShareUrlReq();
  }
}
