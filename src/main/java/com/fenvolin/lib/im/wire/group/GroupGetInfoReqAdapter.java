/*
 * Converts CGroupGetInfoReq messages to and from the protobuf wire format through Wire's
 * ProtoAdapter hooks. The three overrides cast or forward to measure, writeTo and readFrom.
 * measure must report exactly the bytes writeTo emits, because Wire uses that size as the length
 * prefix when the message is nested. Field 1 is a repeated uint64 id list and fields 2 to 4 are
 * optional uint32 values. Any other tag is kept as raw unknown bytes, so it survives a decode and
 * re-encode.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

final class GroupGetInfoReqAdapter extends ProtoAdapter {
    static {
        // Never taken; only keeps a reference to Predicate.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }

    }

    @Override
    public int encodedSize(Object value) {
        // The adapter is untyped, so passing anything other than a CGroupGetInfoReq fails here
        // with a ClassCastException.
        return this.measure((CGroupGetInfoReq)value);
    }

    @Override
    public void encode(ProtoWriter writer, Object value) throws IOException {
        this.writeTo(writer, (CGroupGetInfoReq)value);
    }

    @Override
    public Object decode(ProtoReader reader) throws IOException {
        return this.readFrom(reader);
    }

    GroupGetInfoReqAdapter() {
        // LENGTH_DELIMITED makes Wire write an embedded copy of this message as its tag, then its
        // byte length from encodedSize, then its body.
        super(FieldEncoding.LENGTH_DELIMITED, CGroupGetInfoReq.class);
    }

    public int measure(CGroupGetInfoReq value) {
        // A present field costs one tag byte plus its varint. For example, limit 10 under tag 3 is
        // 1 + 1 = 2 bytes. A gid list of [5, 300] is (1 + 1) + (1 + 2) = 5 bytes, because the
        // repeated adapter tags every element separately. The stored unknown bytes are added as
        // they are.
        return (UINT64.asRepeated().encodedSizeWithTag(1, value.gid) + (value.list != null?UINT32.encodedSizeWithTag(2, value.list):0) + (value.limit != null?UINT32.encodedSizeWithTag(3, value.limit):0) + (value.page != null?UINT32.encodedSizeWithTag(4, value.page):0) + value.unknownFields().size());
    }

    public void writeTo(ProtoWriter writer, CGroupGetInfoReq value) throws IOException {
        // Fields go out in tag order 1 to 4, and a null field writes nothing.
        if(value.gid != null) {
            UINT64.asRepeated().encodeWithTag(writer, 1, value.gid);
        }

        if(value.list != null) {
            UINT32.encodeWithTag(writer, 2, value.list);
        }

        if(value.limit != null) {
            UINT32.encodeWithTag(writer, 3, value.limit);
        }

        if(value.page != null) {
            UINT32.encodeWithTag(writer, 4, value.page);
        }

        // Unknown bytes come last, exactly as read, so data from newer peers is passed on.
        writer.writeBytes(value.unknownFields());
    }

    public CGroupGetInfoReq readFrom(ProtoReader reader) throws IOException {
        CGroupGetInfoReqBuilder builder = new CGroupGetInfoReqBuilder();
        // The token from beginMessage marks where this message ends, and endMessage uses it to
        // return the reader to the enclosing scope.
        long token = reader.beginMessage();

        while(true) {
            int tag = reader.nextTag();
            // nextTag gives -1 once the body is exhausted, which is the only way out of the loop.
            if(tag == -1) {
                reader.endMessage(token);
                return builder.buildGetInfoReq();
            }

            FieldEncoding fieldEncoding;
            switch(tag) {
                case 1:
                    // Each occurrence of tag 1 appends one id, so ids accumulate in arrival order.
                    builder.gids.add(UINT64.decode(reader));
                    break;
                case 2:
                    // If a scalar tag appears twice, the last value wins, because the setter
                    // overwrites.
                    builder.setList(UINT32.decode(reader));
                    break;
                case 3:
                    builder.setLimit(UINT32.decode(reader));
                    break;
                case 4:
                    builder.setPage(UINT32.decode(reader));
                    break;
                default:
                    // An unrecognized tag is read with the raw adapter for its wire type and kept
                    // with that type, so writeTo can re-emit it unchanged.
                    fieldEncoding = reader.peekFieldEncoding();
                    builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
            }
        }
    }
}
