package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;

/**
 * gid, start_id and limit travel as tags 1, 2 and 3. A tag changed in one method must be changed
 * in the other two.
 */
final class GroupGetOfflineMsgReqAdapter extends ProtoAdapter<CGroupGetOfflineMsgReq> {
    static {
        // Never runs; only keeps a reference to Predicate.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    GroupGetOfflineMsgReqAdapter() {
        super(FieldEncoding.LENGTH_DELIMITED, CGroupGetOfflineMsgReq.class);
    }

    @Override
    public int a(CGroupGetOfflineMsgReq value) {
        // Each null field adds 0, as the writer skips it. For example, with only limit set the sum
        // is e.a(3, limit) plus the unknown fields.
        return (value.gid != null ? j.a(1, value.gid) : 0) + (value.start_id != null ? j.a(2, value.start_id) : 0) + (value.limit != null ? e.a(3, value.limit) : 0) + value.unknownFields().size();
    }

    @Override
    public void a(com.squareup.wire.d writer, CGroupGetOfflineMsgReq value) throws EOFException, InterruptedIOException, ProtocolException {
        if(value.gid != null) {
            (j).a(writer, 1, value.gid);
        }

        if(value.start_id != null) {
            (j).a(writer, 2, value.start_id);
        }

        if(value.limit != null) {
            (e).a(writer, 3, value.limit);
        }

        writer.a(value.unknownFields());
    }

    @Override
    public CGroupGetOfflineMsgReq b(com.squareup.wire.c reader) {
        return a(reader);
    }

    public CGroupGetOfflineMsgReq a(com.squareup.wire.c reader) {
        GroupGetOfflineMsgReqBuilder builder = new GroupGetOfflineMsgReqBuilder();
        long token = reader.a();

        while(true) {
            int tag;
            FieldEncoding fieldEncoding;
            do {
                // This is the only exit: at tag -1 the token from reader.a() is handed back, then
                // the builder creates the message.
                if((tag = reader.b()) == -1) {
                    reader.a(token);
                    return builder.create();
                }

                switch(tag) {
                    case 1:
                        // The setters assign, so if a tag repeats, the last value on the wire
                        // wins.
                        builder.setGid((j).b(reader));
                        break;
                    case 2:
                        builder.setStartId((j).b(reader));
                        break;
                    case 3:
                        builder.setLimit((e).b(reader));
                        break;
                    default:
                        // Other tags are read with their own encoding and passed to the builder
                        // instead of failing the decode.
                        fieldEncoding = reader.c();
                        builder.a(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().b(reader));
                }
            } while(true);
        }
    }
}
