/*
 * Handles CGroupExitResp, a message with no known fields. decode stores every tag it meets as an
 * unknown field, and encode and encodedSize only write or count those stored bytes, so an empty
 * input produces an empty message of size zero.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

final class CGroupExitRespAdapter
  extends ProtoAdapter<CGroupExitResp>
{
  // Never runs; only keeps a reference to Predicate.
  static
  {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }
  
  CGroupExitRespAdapter()
  {
    super(FieldEncoding.LENGTH_DELIMITED, CGroupExitResp.class);
  }
  
  @Override
  public int encodedSize(CGroupExitResp resp)
  {
    return resp.unknownFields().size();
  }
  
  @Override
  public CGroupExitResp decode(ProtoReader reader) throws IOException
  {
    CGroupExitRespBuilder builder = new CGroupExitRespBuilder();
    long token = reader.beginMessage();
    for (;;)
    {
      int tag = reader.nextTag();
      if (tag == -1) {
        break;
      }
      // With no known tags there is no switch; each field is read by its own encoding and kept so
      // it survives a round trip.
      FieldEncoding encoding = reader.peekFieldEncoding();
      builder.addUnknownField(tag, encoding, encoding.rawProtoAdapter().decode(reader));
    }
    reader.endMessage(token);
    return builder.buildExitResp();
  }
  
  @Override
  public void encode(ProtoWriter writer, CGroupExitResp resp) throws IOException
  {
    writer.writeBytes(resp.unknownFields());
  }
}
