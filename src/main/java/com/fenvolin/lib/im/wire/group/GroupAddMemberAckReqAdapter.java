package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;

/**
 * Encodes, sizes and decodes CGroupAddMemberAckReq with gid (tag 1), to_uid (2), ack_val (3) and
 * session (4). The three methods must use the same tag numbers.
 */
final class GroupAddMemberAckReqAdapter  extends ProtoAdapter<CGroupAddMemberAckReq> {
  static {
    // Never runs: Boolean.FALSE unboxes to false.
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  GroupAddMemberAckReqAdapter() {
    super(FieldEncoding.LENGTH_DELIMITED, CGroupAddMemberAckReq.class);
  }

  /**
   * The parameter named builder is the message. Only non-null fields are counted, plus the unknown
   * fields, so the size matches what the write method emits.
   */
  @Override public int a(CGroupAddMemberAckReq builder) {
    return (builder.gid != null ? j.a(1, builder.gid) : 0)
        + (builder.to_uid != null ? j.a(2, builder.to_uid) : 0)
        + (builder.ack_val != null ? e.a(3, builder.ack_val) : 0)
        + (builder.session != null ? q.a(4, builder.session) : 0)
        + builder.unknownFields().size();
  }

  @Override public void a(com.squareup.wire.d writer, CGroupAddMemberAckReq builder)
      throws EOFException, InterruptedIOException, ProtocolException {
    if (builder.gid != null) j.a(writer, 1, builder.gid);
    if (builder.to_uid != null) j.a(writer, 2, builder.to_uid);
    if (builder.ack_val != null) e.a(writer, 3, builder.ack_val);
    if (builder.session != null) q.a(writer, 4, builder.session);
    writer.a(builder.unknownFields());
  }

  @Override public CGroupAddMemberAckReq b(com.squareup.wire.c reader) {
    CGroupAddMemberAckReqBuilder builder = new CGroupAddMemberAckReqBuilder();
    long token = reader.a();
    for (int tag; (tag = reader.b()) != -1;) {
      switch (tag) {
        case 1: builder.setGid(j.b(reader)); break;
        // Tag 2 fills to_uid through setUid, and tag 3 fills ack_val through setResult.
        case 2: builder.setUid(j.b(reader)); break;
        case 3: builder.setResult(e.b(reader)); break;
        case 4: builder.setSession(q.b(reader)); break;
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
