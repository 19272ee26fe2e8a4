/*
 * Mutable holder for a CGroupGetRecommendChildReq. Its five public fields start null and are
 * filled by chained setters that each return this, as the decoder does tag by tag. create, which
 * build also calls, passes them in constructor order together with the collected unknown fields.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

public final class GroupGetRecommendChildReqBuilder extends Message.Builder<CGroupGetRecommendChildReq, GroupGetRecommendChildReqBuilder> {
    public Long listId;
    public Double latitude;
    public Double longitude;
    public Integer limit;
    public Integer page;

    static {
        // Never runs; only keeps a reference to Predicate.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public GroupGetRecommendChildReqBuilder() {
    }

    @Override
    public CGroupGetRecommendChildReq build() {
        return create();
    }

    public GroupGetRecommendChildReqBuilder setListId(Long listId) {
        this.listId = listId;
        return this;
    }

    /**
     * Latitude and longitude have separate setters, so either can be set without the other, and
     * each is encoded on its own when non-null.
     */
    public GroupGetRecommendChildReqBuilder setLatitude(Double latitude) {
        this.latitude = latitude;
        return this;
    }

    public GroupGetRecommendChildReqBuilder setLongitude(Double longitude) {
        this.longitude = longitude;
        return this;
    }

    public GroupGetRecommendChildReqBuilder setLimit(Integer limit) {
        this.limit = limit;
        return this;
    }

    public GroupGetRecommendChildReqBuilder setPage(Integer page) {
        this.page = page;
        return this;
    }

    public CGroupGetRecommendChildReq create() {
        return new CGroupGetRecommendChildReq(this.listId, this.latitude, this.longitude, this.limit, this.page, buildUnknownFields());
    }
}
