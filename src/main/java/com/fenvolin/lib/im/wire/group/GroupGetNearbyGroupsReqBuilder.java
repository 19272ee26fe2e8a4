/*
 * Holds the four optional request fields and the unknown fields for a CGroupGetNearbyGroupsReq.
 * The chainable setters overwrite earlier values. build and buildResp give the same message, in
 * the constructor order latitude, longitude, limit, page.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

public final class GroupGetNearbyGroupsReqBuilder extends Message.Builder<CGroupGetNearbyGroupsReq, GroupGetNearbyGroupsReqBuilder> {
    /**
     * Null means absent. The adapter then writes no bytes for tags 1 to 4 for whichever of these
     * fields are unset.
     */
    public Double latitude;
    public Double longitude;
    public Integer limit;
    public Integer page;

    public GroupGetNearbyGroupsReqBuilder() {
    }

    @Override
    public CGroupGetNearbyGroupsReq build() {
        return this.buildResp();
    }

    public GroupGetNearbyGroupsReqBuilder setLatitude(Double latitude) {
        this.latitude = latitude;
        return this;
    }

    public GroupGetNearbyGroupsReqBuilder setLongitude(Double longitude) {
        this.longitude = longitude;
        return this;
    }

    /**
     * Returns this builder so the setter calls can be chained in any order.
     */
    public GroupGetNearbyGroupsReqBuilder setLimit(Integer limit) {
        this.limit = limit;
        return this;
    }

    public GroupGetNearbyGroupsReqBuilder setPage(Integer page) {
        this.page = page;
        return this;
    }

    public CGroupGetNearbyGroupsReq buildResp() {
        // buildUnknownFields adds the raw bytes gathered through addUnknownField.
        return new CGroupGetNearbyGroupsReq(this.latitude, this.longitude, this.limit, this.page, this.buildUnknownFields());
    }

    static {
        // Never taken; only keeps a reference to Predicate.
        if(Boolean.FALSE) {
            System.out.println(Predicate.class);
        }

    }
}
