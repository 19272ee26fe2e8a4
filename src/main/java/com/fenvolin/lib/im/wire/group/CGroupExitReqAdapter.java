/*
 * Serialises CGroupExitReq, whose only known field is gid on tag 1 as a UINT64 varint. decode
 * collects fields into a CGroupExitReqBuilder and builds once the reader reports the end of the
 * message. encode and encodedSize both skip a null gid and append the unknown bytes kept from
 * decoding.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

final class CGroupExitReqAdapter
  extends ProtoAdapter<CGroupExitReq>
{
  // Never runs; only keeps a reference to Predicate.
  static
  {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }
  
  CGroupExitReqAdapter()
  {
    super(FieldEncoding.LENGTH_DELIMITED, CGroupExitReq.class);
  }
  
  @Override
  public int encodedSize(CGroupExitReq req)
  {
    int gidSize = req.gid != null ? ProtoAdapter.UINT64.encodedSizeWithTag(1, req.gid) : 0;
    return gidSize + req.unknownFields().size();
  }
  
  @Override
  public CGroupExitReq decode(ProtoReader reader) throws IOException
  {
    CGroupExitReqBuilder builder = new CGroupExitReqBuilder();
    long token = reader.beginMessage();
    for (;;)
    {
      int tag = reader.nextTag();
      if (tag == -1) {
        break;
      }
      FieldEncoding encoding;
      switch (tag)
      {
      default: 
        encoding = reader.peekFieldEncoding();
        // Any tag other than 1 is kept as an unknown field with its peeked encoding, so a message
        // carrying extra tags loses nothing when it is decoded and encoded again.
        builder.addUnknownField(tag, encoding, encoding.rawProtoAdapter().decode(reader));
        break;
      case 1: 
        builder.setGid(ProtoAdapter.UINT64.decode(reader));
      }
    }
    reader.endMessage(token);
    return builder.buildExitReq();
  }
  
  @Override
  public void encode(ProtoWriter writer, CGroupExitReq req) throws IOException
  {
    if (req.gid != null) {
      ProtoAdapter.UINT64.encodeWithTag(writer, 1, req.gid);
    }
    writer.writeBytes(req.unknownFields());
  }
}
