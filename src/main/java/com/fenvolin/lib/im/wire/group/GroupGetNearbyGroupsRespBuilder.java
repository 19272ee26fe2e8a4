/*
 * Collects CGroupInfoDetail entries, an optional count and unknown fields, then produces a
 * CGroupGetNearbyGroupsResp. build and buildResp give the same result.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.internal.Internal;

import java.util.List;

public final class GroupGetNearbyGroupsRespBuilder extends Message.Builder<CGroupGetNearbyGroupsResp, GroupGetNearbyGroupsRespBuilder> {
    /**
     * Starts empty and mutable so the adapter can append to it directly. This same list object is
     * handed to the message constructor.
     */
    public List<CGroupInfoDetail> group_infos = Internal.newMutableList();
    /**
     * Left null means the count is absent and tag 2 is not written.
     */
    public Integer nearby_count;

    public GroupGetNearbyGroupsRespBuilder() {
    }

    @Override
    public CGroupGetNearbyGroupsResp build() {
        return this.buildResp();
    }

    /**
     * Overwrites the earlier count and returns this builder for chaining.
     */
    public GroupGetNearbyGroupsRespBuilder setNearbyCount(Integer nearby_count) {
        this.nearby_count = nearby_count;
        return this;
    }

    public CGroupGetNearbyGroupsResp buildResp() {
        return new CGroupGetNearbyGroupsResp(this.group_infos, this.nearby_count, this.buildUnknownFields());
    }

    static {
        // Never taken; only keeps a reference to Predicate.
        if(Boolean.FALSE) {
            System.out.println(Predicate.class);
        }

    }
}
