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
 * Adapter for CGroupGetMembersReq, whose single optional field gid sits under tag 1.
 */
final class GroupGetMembersReqAdapter extends ProtoAdapter {
    static {
        // Never taken; only keeps a reference to Predicate.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }

    }

    @Override
    public int encodedSize(Object value) {
        return this.measure((CGroupGetMembersReq)value);
    }

    @Override
    public void encode(ProtoWriter writer, Object value) throws EOFException, InterruptedIOException, ProtocolException {
        this.writeTo(writer, (CGroupGetMembersReq)value);
    }

    @Override
    public Object decode(ProtoReader reader) {
        return this.readFrom(reader);
    }

    GroupGetMembersReqAdapter() {
        super(FieldEncoding.LENGTH_DELIMITED, CGroupGetMembersReq.class);
    }

    public int measure(CGroupGetMembersReq value) {
        // A null gid adds 0 bytes here and is skipped in writeTo. The two must stay in step, or
        // the length prefix will be wrong.
        return ((value.gid != null?j.encodedSizeWithTag(1, value.gid):0) + value.unknownFields().size());
    }

    public void writeTo(ProtoWriter writer, CGroupGetMembersReq value) throws EOFException, InterruptedIOException, ProtocolException {
        if(value.gid != null) {
            j.encodeWithTag(writer, 1, value.gid);
        }

        writer.writeBytes(value.unknownFields());
    }

    public CGroupGetMembersReq readFrom(ProtoReader reader) {
        GroupGetMembersReqBuilder builder = new GroupGetMembersReqBuilder();
        long token = reader.beginMessage();

        while(true) {
            int tag = reader.nextTag();
            if(tag == -1) {
                reader.endMessage(token);
                return builder.buildResp();
            }

            FieldEncoding fieldEncoding;
            switch(tag) {
                case 1:
                    // If tag 1 appears more than once, the last value wins.
                    builder.setGid(j.decode(reader));
                    break;
                default:
                    // Any other tag is stored raw and written back after gid.
                    fieldEncoding = reader.peekFieldEncoding();
                    builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
            }
        }
    }
}
