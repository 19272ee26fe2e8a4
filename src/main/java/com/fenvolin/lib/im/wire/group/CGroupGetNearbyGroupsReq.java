/*
 * Immutable request message carrying latitude and longitude as doubles (tags 1 and 2) and limit
 * and page as unsigned 32-bit integers (tags 3 and 4). All four are boxed and may be null when
 * absent. The class only stores and compares them and applies no range checks to the coordinates
 * or the paging values. newBuilder copies every field plus the unknown fields, so a changed copy
 * can be built from an existing request.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

public final class CGroupGetNearbyGroupsReq extends Message<CGroupGetNearbyGroupsReq, GroupGetNearbyGroupsReqBuilder> {
    public static final ProtoAdapter<CGroupGetNearbyGroupsReq> ADAPTER = new GroupGetNearbyGroupsReqAdapter();

    private static final long serialVersionUID = 0L;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
    )
    public final Double latitude;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
    )
    public final Double longitude;

    /**
     * A UINT32 value is held in a signed Integer, so a wire value above Integer.MAX_VALUE reads
     * back as negative.
     */
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer limit;

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer page;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public CGroupGetNearbyGroupsReq(Double latitude, Double longitude, Integer limit, Integer page) {
        this(latitude, longitude, limit, page, ByteString.EMPTY);
    }

    public CGroupGetNearbyGroupsReq(Double latitude, Double longitude, Integer limit, Integer page, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.latitude = latitude;
        this.longitude = longitude;
        this.limit = limit;
        this.page = page;
    }

    @Override
    public GroupGetNearbyGroupsReqBuilder newBuilder() {
        GroupGetNearbyGroupsReqBuilder builder = new GroupGetNearbyGroupsReqBuilder();
        builder.latitude = latitude;
        builder.longitude = longitude;
        builder.limit = limit;
        builder.page = page;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof CGroupGetNearbyGroupsReq)) return false;
        CGroupGetNearbyGroupsReq o = (CGroupGetNearbyGroupsReq) other;
        // The double fields compare through null-safe equals, which uses Double.equals. As a
        // result NaN equals NaN, and 0.0 is not equal to -0.0.
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(latitude, o.latitude)
                && Internal.equals(longitude, o.longitude)
                && Internal.equals(limit, o.limit)
                && Internal.equals(page, o.page);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Each field folds into the running value as result * 37 + hash, with null counting as
            // 0. With unknown hash u and latitude hash a, this step gives u * 37 + a.
            result = result * 37 + (latitude != null ? latitude.hashCode() : 0);
            result = result * 37 + (longitude != null ? longitude.hashCode() : 0);
            result = result * 37 + (limit != null ? limit.hashCode() : 0);
            result = result * 37 + (page != null ? page.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (latitude != null) builder.append(", latitude=").append(latitude);
        if (longitude != null) builder.append(", longitude=").append(longitude);
        if (limit != null) builder.append(", limit=").append(limit);
        if (page != null) builder.append(", page=").append(page);
        // Fields appear in tag order. With only limit = 20 and page = 2 set, the output is
        // CGroupGetNearbyGroupsReq{limit=20, page=2}.
        return builder.replace(0, 2, "CGroupGetNearbyGroupsReq{").append('}').toString();
    }
}
