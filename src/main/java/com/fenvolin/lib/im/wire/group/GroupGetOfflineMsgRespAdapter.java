package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;

final class GroupGetOfflineMsgRespAdapter extends ProtoAdapter<CGroupGetOfflineMsgResp> {
    static {
        // Never runs; only keeps a reference to Predicate.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    GroupGetOfflineMsgRespAdapter() {
        super(FieldEncoding.LENGTH_DELIMITED, CGroupGetOfflineMsgResp.class);
    }

    @Override
    public int a(CGroupGetOfflineMsgResp value) {
        // The list is sized through CGroupMsgContent.ADAPTER.a(), the same call the writer uses,
        // so both cover every entry under tag 1.
        return (CGroupMsgContent.ADAPTER).a().a(1, value.msg_datas) + value.unknownFields().size();
    }

    @Override
    public void a(com.squareup.wire.d writer, CGroupGetOfflineMsgResp value) throws EOFException, InterruptedIOException, ProtocolException {
        if(value.msg_datas != null) {
            (CGroupMsgContent.ADAPTER).a().a(writer, 1, value.msg_datas);
        }

        writer.a(value.unknownFields());
    }

    @Override
    public CGroupGetOfflineMsgResp b(com.squareup.wire.c reader) {
        return a(reader);
    }

    public CGroupGetOfflineMsgResp a(com.squareup.wire.c reader) {
        GroupGetOfflineMsgRespBuilder builder = new GroupGetOfflineMsgRespBuilder();
        long token = reader.a();

        while(true) {
            int tag;
            FieldEncoding fieldEncoding;
            do {
                if((tag = reader.b()) == -1) {
                    reader.a(token);
                    return builder.create();
                }

                switch(tag) {
                    case 1:
                        // Each tag-1 occurrence carries one entry. Appending keeps entries in wire
                        // order, and with no tag 1 the list stays as the builder set it.
                        builder.msgDatas.add((CGroupMsgContent.ADAPTER).b(reader));
                        break;
                    default:
                        // Tags other than 1 are read with their own encoding and passed to the
                        // builder rather than rejected.
                        fieldEncoding = reader.c();
                        builder.a(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().b(reader));
                }
            } while(true);
        }
    }
}
