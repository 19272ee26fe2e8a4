package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

/**
 * The request declares no fields, so create() passes only buildUnknownFields() to CGroupGetRecommendListReq.
 */
public final class GroupGetRecommendListReqBuilder extends Message.Builder<CGroupGetRecommendListReq, GroupGetRecommendListReqBuilder> {
    static {
        // Never runs; only keeps a reference to Predicate.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public GroupGetRecommendListReqBuilder() {
    }

    @Override
    public CGroupGetRecommendListReq build() {
        return create();
    }

    public CGroupGetRecommendListReq create() {
        return new CGroupGetRecommendListReq(buildUnknownFields());
    }
}
