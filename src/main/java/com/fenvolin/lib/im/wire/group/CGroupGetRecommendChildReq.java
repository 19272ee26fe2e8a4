/*
 * Immutable Wire protobuf message with five fields: list_id (tag 1, unsigned 64-bit), latitude and
 * longitude (tags 2 and 3, double), and limit and page (tags 4 and 5, unsigned 32-bit). The long
 * constructor stores every value as given, null included. newBuilder copies all five into a
 * GroupGetRecommendChildReqBuilder, renaming only list_id to listId. equals, hashCode and toString
 * read every field plus the unknown-field bytes.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

public final class CGroupGetRecommendChildReq extends Message<CGroupGetRecommendChildReq, GroupGetRecommendChildReqBuilder> {
    public static final ProtoAdapter<CGroupGetRecommendChildReq> ADAPTER = new GroupGetRecommendChildReqAdapter();

    public static final Long DEFAULT_LIST_ID = 0L;

    /**
     * The 0.0 default is kept apart from the field, so an unset latitude is null rather than 0.0.
     */
    public static final Double DEFAULT_LATITUDE = 0.0D;

    public static final Double DEFAULT_LONGITUDE = 0.0D;

    public static final Integer DEFAULT_LIMIT = 0;

    public static final Integer DEFAULT_PAGE = 0;

    private static final long serialVersionUID = 0;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long list_id;

    /**
     * Stored as a boxed Double, so null marks an absent value and any finite or special double can
     * be held.
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
    )
    public final Double latitude;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
    )
    public final Double longitude;

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer limit;

    /**
     * Like limit, page is an unsigned 32-bit value held in a Java Integer.
     */
    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer page;

    // Never runs; only references a hidden platform class.
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    /**
     * Passes empty unknown fields, so only the five declared tags are carried.
     */
    public CGroupGetRecommendChildReq(Long list_id, Double latitude, Double longitude, Integer limit, Integer page) {
        this(list_id, latitude, longitude, limit, page, ByteString.EMPTY);
    }

    public CGroupGetRecommendChildReq(Long list_id, Double latitude, Double longitude, Integer limit, Integer page, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.list_id = list_id;
        this.latitude = latitude;
        this.longitude = longitude;
        this.limit = limit;
        this.page = page;
    }

    @Override
    public GroupGetRecommendChildReqBuilder newBuilder() {
        GroupGetRecommendChildReqBuilder builder = new GroupGetRecommendChildReqBuilder();
        // The builder names this field listId; the other four keep their message names.
        builder.listId = list_id;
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
        if (!(other instanceof CGroupGetRecommendChildReq)) return false;
        CGroupGetRecommendChildReq o = (CGroupGetRecommendChildReq) other;
        // Double values are compared with Double.equals, which compares bit patterns, so 0.0 and
        // -0.0 differ while two NaN values match.
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(list_id, o.list_id)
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
            result = result * 37 + (list_id != null ? list_id.hashCode() : 0);
            // Double.hashCode folds the 64-bit pattern of the value, so 0.0 and -0.0 hash
            // differently, in line with equals.
            result = result * 37 + (latitude != null ? latitude.hashCode() : 0);
            result = result * 37 + (longitude != null ? longitude.hashCode() : 0);
            result = result * 37 + (limit != null ? limit.hashCode() : 0);
            result = result * 37 + (page != null ? page.hashCode() : 0);
            // Stores the cache only after all five fields are mixed in; a final result of 0 is
            // recomputed on later calls.
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (list_id != null) builder.append(", list_id=").append(list_id);
        if (latitude != null) builder.append(", latitude=").append(latitude);
        if (longitude != null) builder.append(", longitude=").append(longitude);
        if (limit != null) builder.append(", limit=").append(limit);
        if (page != null) builder.append(", page=").append(page);
        // Fields print in tag order, and null ones are skipped. For example, list_id 2 and page 1
        // give CGroupGetRecommendChildReq{list_id=2, page=1}.
        return builder.replace(0, 2, "CGroupGetRecommendChildReq{").append('}').toString();
    }
}
