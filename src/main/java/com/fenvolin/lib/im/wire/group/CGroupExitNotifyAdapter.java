/*
 * Converts CGroupExitNotify to and from protobuf bytes, with gid on tag 1 and exit_uid on tag 2,
 * both as UINT64 varints. decode fills a CGroupExitNotifyBuilder field by field and builds the
 * message once the reader reaches the end. encode and encodedSize write or count only the non-null
 * fields plus the retained unknown bytes, so their results must stay in step.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

final class CGroupExitNotifyAdapter
  extends ProtoAdapter<CGroupExitNotify>
{
  // Never runs; only keeps a reference to Predicate.
  static
  {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }
  
  CGroupExitNotifyAdapter()
  {
    super(FieldEncoding.LENGTH_DELIMITED, CGroupExitNotify.class);
  }
  
  @Override
  public int encodedSize(CGroupExitNotify notify)
  {
    // A null field costs zero bytes because encode skips it too; for example a gid of 5 on tag 1
    // takes two bytes, one for the tag key and one for the varint.
    int gidSize = notify.gid != null ? ProtoAdapter.UINT64.encodedSizeWithTag(1, notify.gid) : 0;
    int exitUidSize = notify.exit_uid != null ? ProtoAdapter.UINT64.encodedSizeWithTag(2, notify.exit_uid) : 0;
    return gidSize + exitUidSize + notify.unknownFields().size();
  }
  
  @Override
  public CGroupExitNotify decode(ProtoReader reader) throws IOException
  {
    CGroupExitNotifyBuilder builder = new CGroupExitNotifyBuilder();
    long token = reader.beginMessage();
    for (;;)
    {
      int tag = reader.nextTag();
      // nextTag returns -1 once the bounds opened by beginMessage are used up.
      if (tag == -1) {
        break;
      }
      FieldEncoding encoding;
      switch (tag)
      {
      default: 
        encoding = reader.peekFieldEncoding();
        // An unrecognised tag is read with its own peeked encoding and kept, so re-encoding writes
        // it back after the known fields.
        builder.addUnknownField(tag, encoding, encoding.rawProtoAdapter().decode(reader));
        break;
      case 1: 
        builder.setGid(ProtoAdapter.UINT64.decode(reader));
        break;
      case 2: 
        builder.setExitUid(ProtoAdapter.UINT64.decode(reader));
      }
    }
    reader.endMessage(token);
    return builder.buildExitNotify();
  }
  
  @Override
  public void encode(ProtoWriter writer, CGroupExitNotify notify) throws IOException
  {
    if (notify.gid != null) {
      ProtoAdapter.UINT64.encodeWithTag(writer, 1, notify.gid);
    }
    if (notify.exit_uid != null) {
      ProtoAdapter.UINT64.encodeWithTag(writer, 2, notify.exit_uid);
    }
    writer.writeBytes(notify.unknownFields());
  }
}
