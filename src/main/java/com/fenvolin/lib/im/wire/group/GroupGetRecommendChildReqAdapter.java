package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;

/**
 * list_id, latitude, longitude, limit and page use tags 1 to 5, with adapters j, o, o, e and e in
 * every method below.
 */
final class GroupGetRecommendChildReqAdapter extends ProtoAdapter<CGroupGetRecommendChildReq> {
    static {
        // Never runs; only keeps a reference to Predicate.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    GroupGetRecommendChildReqAdapter() {
        super(FieldEncoding.LENGTH_DELIMITED, CGroupGetRecommendChildReq.class);
    }

    @Override
    public int a(CGroupGetRecommendChildReq value) {
        // Null fields add 0, just as the writer skips them. For example, with only list_id and
        // page set the sum is j.a(1, list_id) + e.a(5, page) plus the unknown fields.
        return (value.list_id != null ? j.a(1, value.list_id) : 0) + (value.latitude != null ? o.a(2, value.latitude) : 0) + (value.longitude != null ? o.a(3, value.longitude) : 0) + (value.limit != null ? e.a(4, value.limit) : 0) + (value.page != null ? e.a(5, value.page) : 0) + value.unknownFields().size();
    }

    @Override
    public void a(com.squareup.wire.d writer, CGroupGetRecommendChildReq value) throws EOFException, InterruptedIOException, ProtocolException {
        if(value.list_id != null) {
            (j).a(writer, 1, value.list_id);
        }

        if(value.latitude != null) {
            (o).a(writer, 2, value.latitude);
        }

        if(value.longitude != null) {
            (o).a(writer, 3, value.longitude);
        }

        if(value.limit != null) {
            (e).a(writer, 4, value.limit);
        }

        if(value.page != null) {
            (e).a(writer, 5, value.page);
        }

        // Unknown fields are written after all five known ones.
        writer.a(value.unknownFields());
    }

    @Override
    public CGroupGetRecommendChildReq b(com.squareup.wire.c reader) {
        return a(reader);
    }

    public CGroupGetRecommendChildReq a(com.squareup.wire.c reader) {
        GroupGetRecommendChildReqBuilder builder = new GroupGetRecommendChildReqBuilder();
        long token = reader.a();

        while(true) {
            int tag;
            FieldEncoding fieldEncoding;
            do {
                // -1 ends the body and is the only exit. The token from reader.a() is returned
                // before building.
                if((tag = reader.b()) == -1) {
                    reader.a(token);
                    return builder.create();
                }

                switch(tag) {
                    case 1:
                        builder.setListId((j).b(reader));
                        break;
                    case 2:
                        // Tags 2 and 3 decode with the same adapter, so only the tag decides
                        // whether the value lands in latitude or longitude.
                        builder.setLatitude((o).b(reader));
                        break;
                    case 3:
                        builder.setLongitude((o).b(reader));
                        break;
                    case 4:
                        builder.setLimit((e).b(reader));
                        break;
                    case 5:
                        builder.setPage((e).b(reader));
                        break;
                    default:
                        // Tags above 5 or otherwise unlisted are read with their own encoding and
                        // passed to the builder, and decoding continues.
                        fieldEncoding = reader.c();
                        builder.a(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().b(reader));
                }
            } while(true);
        }
    }
}
