package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;

/**
 * group_infos is a list under tag 1. Each element is a separate CGroupInfoDetail handled by
 * CGroupInfoDetail.ADAPTER.
 */
final class GroupGetRecommendChildRespAdapter extends ProtoAdapter<CGroupGetRecommendChildResp> {
    static {
        // Never runs; only keeps a reference to Predicate.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    GroupGetRecommendChildRespAdapter() {
        super(FieldEncoding.LENGTH_DELIMITED, CGroupGetRecommendChildResp.class);
    }

    @Override
    public int a(CGroupGetRecommendChildResp value) {
        // This uses the same CGroupInfoDetail.ADAPTER.a() call as the writer, so the size covers
        // exactly the entries written under tag 1.
        return (CGroupInfoDetail.ADAPTER).a().a(1, value.group_infos) + value.unknownFields().size();
    }

    @Override
    public void a(com.squareup.wire.d writer, CGroupGetRecommendChildResp value) throws EOFException, InterruptedIOException, ProtocolException {
        if(value.group_infos != null) {
            (CGroupInfoDetail.ADAPTER).a().a(writer, 1, value.group_infos);
        }

        writer.a(value.unknownFields());
    }

    @Override
    public CGroupGetRecommendChildResp b(com.squareup.wire.c reader) {
        return a(reader);
    }

    public CGroupGetRecommendChildResp a(com.squareup.wire.c reader) {
        GroupGetRecommendChildRespBuilder builder = new GroupGetRecommendChildRespBuilder();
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
                        // Each tag-1 occurrence adds one entry in wire order. If no tag 1 arrives,
                        // the list stays as the builder set it.
                        builder.groupInfos.add((CGroupInfoDetail.ADAPTER).b(reader));
                        break;
                    default:
                        fieldEncoding = reader.c();
                        // Other tags are read with their own encoding and passed to the builder
                        // rather than failing the decode.
                        builder.a(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().b(reader));
                }
            } while(true);
        }
    }
}
