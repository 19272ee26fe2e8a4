package com.fenvolin.lib.im.wire;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;

/**
 * Encodes the header as tags 1 to 4, all strings.
 */
final class ClientHeaderAdapter extends ProtoAdapter<CProtocolClientHeader> {
  static {
    // Never runs; only keeps a reference to Predicate.
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  ClientHeaderAdapter() {
    super(FieldEncoding.LENGTH_DELIMITED, CProtocolClientHeader.class);
  }

  /**
   * The size must agree with the writer below: same null tests, same tags, plus the bytes of
   * unknown fields.
   */
  @Override
  public int a(CProtocolClientHeader value) {
    return (value.sid != null ? p.a(1, value.sid) : 0)
        + (value.uss != null ? p.a(2, value.uss) : 0)
        + (value.kd_token != null ? p.a(3, value.kd_token) : 0)
        + (value.sign != null ? p.a(4, value.sign) : 0)
        + value.unknownFields().size();
  }

  /**
   * Null fields are left out entirely; unknown fields go last so they are written back unchanged.
   */
  @Override
  public void a(com.squareup.wire.d writer, CProtocolClientHeader value) throws EOFException,
      InterruptedIOException, ProtocolException {
    if (value.sid != null) p.a(writer, 1, value.sid);
    if (value.uss != null) p.a(writer, 2, value.uss);
    if (value.kd_token != null) p.a(writer, 3, value.kd_token);
    if (value.sign != null) p.a(writer, 4, value.sign);
    writer.a(value.unknownFields());
  }

  /**
   * Reads tags until b() returns -1; unknown tags are kept on the builder, not dropped, and the
   * token from a() is handed back before building.
   */
  @Override
  public CProtocolClientHeader b(com.squareup.wire.c reader) {
    ClientHeaderBuilder builder = new ClientHeaderBuilder();
    long token = reader.a();
    for (int tag; (tag = reader.b()) != -1;) {
      switch (tag) {
        case 1: builder.setSid(p.b(reader)); break;
        case 2: builder.setUss(p.b(reader)); break;
        case 3: builder.setKdToken(p.b(reader)); break;
        case 4: builder.setSign(p.b(reader)); break;
        default: {
          FieldEncoding fieldEncoding = reader.c();
          builder.a(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().b(reader));
          break;
        }
      }
    }
    reader.a(token);
    return builder.build();
  }
}
