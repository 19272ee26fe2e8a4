package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;

/**
 * CGroupJoinAckResp declares no fields, so every tag read by decode takes the default branch.
 */
final class CGroupJoinAckRespAdapter extends ProtoAdapter {
  static {
    // Never runs; only keeps a reference to Predicate.
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  CGroupJoinAckRespAdapter() {
    super(com.squareup.wire.FieldEncoding.LENGTH_DELIMITED, CGroupJoinAckResp.class);
  }

  @Override
  public int a(Object value) {
    return encodedSize((CGroupJoinAckResp) value);
  }

  @Override
  public void a(ProtoWriter writer, Object value) throws EOFException, InterruptedIOException, ProtocolException {
    encode(writer, (CGroupJoinAckResp) value);
  }

  @Override
  public Object b(ProtoReader reader) {
    return decode(reader);
  }

  /**
   * Only unknown fields count toward the size. With none, the size is 0.
   */
  public int encodedSize(CGroupJoinAckResp value) {
    return value.unknownFields().size();
  }

  public void encode(ProtoWriter writer, CGroupJoinAckResp value) throws EOFException, InterruptedIOException,
      ProtocolException {
    writer.a(value.unknownFields());
  }

  public CGroupJoinAckResp decode(ProtoReader reader) {
    CGroupJoinAckRespBuilder builder = new CGroupJoinAckRespBuilder();
    // The token taken here is handed back after the loop and must bracket all reads.
    long token = reader.a();
    // The switch has no case labels. Adding a field means adding its case here and its term to
    // both encodedSize and encode.
    for (int tag; (tag = reader.b()) != -1;) {
      switch (tag) {
        default: {
          FieldEncoding fieldEncoding = reader.c();
          Object value = fieldEncoding.rawProtoAdapter().b(reader);
          builder.a(tag, fieldEncoding, value);
        }
      }
    }
    reader.a(token);
    return builder.build();
  }
}
