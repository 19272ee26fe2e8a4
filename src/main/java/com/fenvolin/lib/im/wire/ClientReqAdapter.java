package com.fenvolin.lib.im.wire;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;

final class ClientReqAdapter extends ProtoAdapter<CProtocolClientReq> {
  static {
    // Never runs; only keeps a reference to Predicate.
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  ClientReqAdapter() {
    super(FieldEncoding.LENGTH_DELIMITED, CProtocolClientReq.class);
  }

  /**
   * Each term must match a write below with the same tag and null test, or a length prefix built
   * from this size will disagree with the bytes written.
   */
  @Override
  public int a(CProtocolClientReq value) {
    return (value.cmd != null ? p.a(1, value.cmd) : 0)
        + (value.sub_cmd != null ? p.a(2, value.sub_cmd) : 0)
        + (value.version != null ? p.a(3, value.version) : 0)
        + (value.uid != null ? j.a(4, value.uid) : 0)
        + (value.seq != null ? e.a(5, value.seq) : 0)
        + (value.source_type != null ? EConstSourceTypes.ADAPTER.a(6, value.source_type) : 0)
        + (value.protocol_content != null ? q.a(7, value.protocol_content) : 0)
        + (value.vcode_session != null ? q.a(8, value.vcode_session) : 0)
        + (value.vcode_usdata != null ? q.a(9, value.vcode_usdata) : 0)
        + (value.inner_header != null ? CProtocolClientHeader.ADAPTER.a(10, value.inner_header) : 0)
        + (value.client_version != null ? p.a(11, value.client_version) : 0)
        + value.unknownFields().size();
  }

  /**
   * Fields go out in tag order 1 to 11; inner_header at tag 10 is a nested message written through
   * its own adapter.
   */
  @Override
  public void a(com.squareup.wire.d writer, CProtocolClientReq value) throws EOFException,
      InterruptedIOException, ProtocolException {
    if (value.cmd != null) p.a(writer, 1, value.cmd);
    if (value.sub_cmd != null) p.a(writer, 2, value.sub_cmd);
    if (value.version != null) p.a(writer, 3, value.version);
    if (value.uid != null) j.a(writer, 4, value.uid);
    if (value.seq != null) e.a(writer, 5, value.seq);
    if (value.source_type != null) EConstSourceTypes.ADAPTER.a(writer, 6, value.source_type);
    if (value.protocol_content != null) q.a(writer, 7, value.protocol_content);
    if (value.vcode_session != null) q.a(writer, 8, value.vcode_session);
    if (value.vcode_usdata != null) q.a(writer, 9, value.vcode_usdata);
    if (value.inner_header != null) CProtocolClientHeader.ADAPTER.a(writer, 10, value.inner_header);
    if (value.client_version != null) p.a(writer, 11, value.client_version);
    writer.a(value.unknownFields());
  }

  /**
   * The loop ends when b() returns -1; any tag not listed is stored as unknown using the encoding
   * read for it.
   */
  @Override
  public CProtocolClientReq b(com.squareup.wire.c reader) {
    ClientReqBuilder builder = new ClientReqBuilder();
    long token = reader.a();
    for (int tag; (tag = reader.b()) != -1;) {
      switch (tag) {
        case 1: builder.setCmd(p.b(reader)); break;
        case 2: builder.setSubCmd(p.b(reader)); break;
        case 3: builder.setVersion(p.b(reader)); break;
        case 4: builder.setUid(j.b(reader)); break;
        case 5: builder.setSeq(e.b(reader)); break;
        // An unlisted source number throws; keeping it as a VARINT unknown field means a
        // re-encoded request still carries it, while source_type stays null.
        case 6: {
          try {
            builder.setSourceType(EConstSourceTypes.ADAPTER.b(reader));
          } catch (ProtoAdapter.EnumConstantNotFoundException e) {
            builder.a(tag, FieldEncoding.VARINT, (long) e.value);
          }
          break;
        }
        case 7: builder.setProtocolContent(q.b(reader)); break;
        case 8: builder.setVcodeSession(q.b(reader)); break;
        case 9: builder.setVcodeUsdata(q.b(reader)); break;
        case 10: builder.setInnerHeader(CProtocolClientHeader.ADAPTER.b(reader)); break;
        case 11: builder.setClientVersion(p.b(reader)); break;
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
