package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;

/**
 * Encodes and decodes CGroupGetOfflineMsgAckReq. gid uses tag 1 and ack_id uses tag 2, and the
 * size, write and read methods below must all use the same numbers.
 */
final class GroupGetOfflineMsgAckReqAdapter extends ProtoAdapter<CGroupGetOfflineMsgAckReq> {
    static {
        // Never runs; only keeps a reference to Predicate.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    GroupGetOfflineMsgAckReqAdapter() {
        super(FieldEncoding.LENGTH_DELIMITED, CGroupGetOfflineMsgAckReq.class);
    }

    @Override
    public int a(CGroupGetOfflineMsgAckReq value) {
        // This must equal what the writer emits. A null field adds 0 here and is skipped there,
        // and unknown fields count because the writer writes them last.
        return (value.gid != null ? j.a(1, value.gid) : 0) + (value.ack_id != null ? j.a(2, value.ack_id) : 0) + value.unknownFields().size();
    }

    @Override
    public void a(com.squareup.wire.d writer, CGroupGetOfflineMsgAckReq value) throws EOFException, InterruptedIOException, ProtocolException {
        if(value.gid != null) {
            (j).a(writer, 1, value.gid);
        }

        if(value.ack_id != null) {
            (j).a(writer, 2, value.ack_id);
        }

        writer.a(value.unknownFields());
    }

    @Override
    public CGroupGetOfflineMsgAckReq b(com.squareup.wire.c reader) {
        return a(reader);
    }

    public CGroupGetOfflineMsgAckReq a(com.squareup.wire.c reader) {
        GroupGetOfflineMsgAckReqBuilder builder = new GroupGetOfflineMsgAckReqBuilder();
        long token = reader.a();

        while(true) {
            int tag;
            FieldEncoding fieldEncoding;
            do {
                // The reader returning -1 is the only exit from both loops. The token from
                // reader.a() goes back to reader.a(token) before the message is built.
                if((tag = reader.b()) == -1) {
                    reader.a(token);
                    return builder.buildResp();
                }

                switch(tag) {
                    case 1:
                        builder.setUid((j).b(reader));
                        break;
                    case 2:
                        builder.setSeq((j).b(reader));
                        break;
                    default:
                        // Any tag without a case is read with the adapter for its own encoding and
                        // handed to the builder, so decoding steps over it instead of failing.
                        fieldEncoding = reader.c();
                        builder.a(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().b(reader));
                }
            } while(true);
        }
    }
}
