/*
 * Holds the CGroupRecommendListInfo entries and unknown fields for a CGroupGetRecommendListResp.
 * The list starts as an empty mutable list that can be appended to, and create, which build calls,
 * passes it with the unknown fields to the message constructor.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

import java.util.List;

public final class GroupGetRecommendListRespBuilder extends Message.Builder<CGroupGetRecommendListResp, GroupGetRecommendListRespBuilder> {
    public List<CGroupRecommendListInfo> recommendLists;

    static {
        // Never runs; only keeps a reference to Predicate.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public GroupGetRecommendListRespBuilder() {
        this.recommendLists = com.squareup.wire.internal.Internal.newMutableList();
    }

    @Override
    public CGroupGetRecommendListResp build() {
        return create();
    }

    public CGroupGetRecommendListResp create() {
        return new CGroupGetRecommendListResp(this.recommendLists, buildUnknownFields());
    }
}
