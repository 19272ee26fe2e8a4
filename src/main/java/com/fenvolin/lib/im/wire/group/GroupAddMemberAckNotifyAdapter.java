package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;

/**
 * gid and from_uid use tags 1 and 2 with adapter j, and ack_val uses tag 3 with adapter e. That
 * pairing must stay the same in size, write and read.
 */
final class GroupAddMemberAckNotifyAdapter extends ProtoAdapter<CGroupAddMemberAckNotify> {
    static {
        // Never runs; only keeps a reference to Predicate.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    GroupAddMemberAckNotifyAdapter() {
        super(FieldEncoding.LENGTH_DELIMITED, CGroupAddMemberAckNotify.class);
    }

    @Override
    public int a(CGroupAddMemberAckNotify value) {
        // This must match the writer byte for byte: the same null checks, the same adapters, plus
        // the unknown fields the writer emits at the end.
        return (value.gid != null ? j.a(1, value.gid) : 0) + (value.from_uid != null ? j.a(2, value.from_uid) : 0) + (value.ack_val != null ? e.a(3, value.ack_val) : 0) + value.unknownFields().size();
    }

    @Override
    public void a(com.squareup.wire.d writer, CGroupAddMemberAckNotify value) throws EOFException, InterruptedIOException, ProtocolException {
        if(value.gid != null) {
            (j).a(writer, 1, value.gid);
        }

        if(value.from_uid != null) {
            (j).a(writer, 2, value.from_uid);
        }

        if(value.ack_val != null) {
            (e).a(writer, 3, value.ack_val);
        }

        // Unknown fields always go after every known field.
        writer.a(value.unknownFields());
    }

    @Override
    public CGroupAddMemberAckNotify b(com.squareup.wire.c reader) {
        return a(reader);
    }

    public CGroupAddMemberAckNotify a(com.squareup.wire.c reader) {
        CGroupAddMemberAckNotifyBuilder builder = new CGroupAddMemberAckNotifyBuilder();
        long token = reader.a();

        while(true) {
            int tag;
            FieldEncoding fieldEncoding;
            do {
                // -1 ends the body and is the only way out of the loop. The token from reader.a()
                // is returned before building.
                if((tag = reader.b()) == -1) {
                    reader.a(token);
                    return builder.buildAckNotify();
                }

                switch(tag) {
                    case 1:
                        builder.setGid((j).b(reader));
                        break;
                    case 2:
                        builder.setUid((j).b(reader));
                        break;
                    case 3:
                        builder.setAckType((e).b(reader));
                        break;
                    default:
                        // Unlisted tags are consumed with the adapter for their own encoding and
                        // passed to the builder, so extra fields do not stop decoding.
                        fieldEncoding = reader.c();
                        builder.a(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().b(reader));
                }
            } while(true);
        }
    }
}
