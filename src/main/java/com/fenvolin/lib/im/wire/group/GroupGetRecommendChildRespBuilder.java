/*
 * Accumulates CGroupInfoDetail entries and unknown fields for a CGroupGetRecommendChildResp. The
 * list starts as an empty mutable list so the decoder can append directly, and create, also behind
 * build, passes that list and the unknown fields to the message.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

import java.util.List;

public final class GroupGetRecommendChildRespBuilder extends Message.Builder<CGroupGetRecommendChildResp, GroupGetRecommendChildRespBuilder> {
    public List<CGroupInfoDetail> groupInfos;

    static {
        // Never runs; only keeps a reference to Predicate.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public GroupGetRecommendChildRespBuilder() {
        this.groupInfos = com.squareup.wire.internal.Internal.newMutableList();
    }

    @Override
    public CGroupGetRecommendChildResp build() {
        return create();
    }

    public CGroupGetRecommendChildResp create() {
        return new CGroupGetRecommendChildResp(this.groupInfos, buildUnknownFields());
    }
}
