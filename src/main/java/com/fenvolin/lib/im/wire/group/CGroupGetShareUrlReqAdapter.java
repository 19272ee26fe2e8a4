package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;

/**
 * Serializes CGroupGetShareUrlReq. share_gid travels as field 1, and that number must match on
 * both sides of the wire.
 */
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
  public int a(Object value) {
    return computeSize((CGroupGetShareUrlReq) value);
  }

  @Override
  public void a(com.squareup.wire.d writer, Object value)
      throws EOFException, InterruptedIOException, ProtocolException {
    writeTo(writer, (CGroupGetShareUrlReq) value);
  }

  @Override
  public Object b(com.squareup.wire.c reader) {
    return readFrom(reader);
  }

  /**
   * A null share_gid adds 0 bytes here and is skipped by writeTo, so the two stay in step.
   */
  public int computeSize(CGroupGetShareUrlReq value) {
    return (value.share_gid != null ? ProtoAdapter.j.a(1, value.share_gid) : 0)
        + value.unknownFields().size();
  }

  public void writeTo(com.squareup.wire.d writer, CGroupGetShareUrlReq value)
      throws EOFException, InterruptedIOException, ProtocolException {
    if (value.share_gid != null) ProtoAdapter.j.a(writer, 1, value.share_gid);
    writer.a(value.unknownFields());
  }

  public CGroupGetShareUrlReq readFrom(com.squareup.wire.c reader) {
    CGroupGetShareUrlReqBuilder builder = new CGroupGetShareUrlReqBuilder();
    long token = reader.a();
    for (int tag; (tag = reader.b()) != -1;) {
      switch (tag) {
        // If tag 1 arrives more than once, the last value wins because the setter overwrites.
        case 1: builder.setShareGid(ProtoAdapter.j.b(reader)); break;
        default: {
          FieldEncoding fieldEncoding = reader.c();
          builder.a(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().b(reader));
        }
      }
    }
    // Hands back the token taken before the loop.
    reader.a(token);
    return builder.buildShareUrlReq();
  }
}
