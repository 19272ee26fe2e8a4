package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;

/**
 * Adapter for CGroupRecommendListInfo. Tag 1 is list_id, tag 2 is title and tag 3 is total.
 * Changing a tag breaks exchange with peers.
 */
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
  public int a(Object value) {
    // The cast is unchecked, so a value of another type throws ClassCastException.
    return computeSize((CGroupRecommendListInfo) value);
  }

  @Override
  public void a(com.squareup.wire.d writer, Object value) throws EOFException, InterruptedIOException, ProtocolException {
    writeMessage(writer, (CGroupRecommendListInfo) value);
  }

  @Override
  public Object b(com.squareup.wire.c reader) {
    return readMessage(reader);
  }

  /**
   * This must count exactly what writeMessage writes, with the same tags and null checks.
   */
  public int computeSize(CGroupRecommendListInfo value) {
    return (value.list_id != null ? j.a(1, value.list_id) : 0)
        + (value.title != null ? p.a(2, value.title) : 0)
        + (value.total != null ? e.a(3, value.total) : 0)
        + value.unknownFields().size();
  }

  /**
   * Null fields are skipped. Unknown fields are written after the known ones.
   */
  public void writeMessage(com.squareup.wire.d writer, CGroupRecommendListInfo value) throws EOFException, InterruptedIOException, ProtocolException {
    if (value.list_id != null) j.a(writer, 1, value.list_id);
    if (value.title != null) p.a(writer, 2, value.title);
    if (value.total != null) e.a(writer, 3, value.total);
    writer.a(value.unknownFields());
  }

  public CGroupRecommendListInfo readMessage(com.squareup.wire.c reader) {
    GroupRecommendListInfoBuilder builder = new GroupRecommendListInfoBuilder();
    long token = reader.a();
    // A repeated tag overwrites the earlier value. The loop ends when reader.b() returns -1.
    for (int tag; (tag = reader.b()) != -1;) {
      switch (tag) {
        case 1: builder.setListId(j.b(reader)); break;
        case 2: builder.setTitle(p.b(reader)); break;
        case 3: builder.setTotal(e.b(reader)); break;
        // Tags other than 1 to 3 are decoded by their encoding and handed to the builder.
        default: {
          FieldEncoding fieldEncoding = reader.c();
          builder.a(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().b(reader));
        }
      }
    }
    reader.a(token);
    return builder.build();
  }
}
