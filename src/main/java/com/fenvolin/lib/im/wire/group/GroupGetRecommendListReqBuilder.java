package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

/**
 * The request declares no fields, so create() passes only this.d() to CGroupGetRecommendListReq.
 */
public final class GroupGetRecommendListReqBuilder extends com.squareup.wire.a_2 {
    static {
        // Never runs; only keeps a reference to Predicate.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public GroupGetRecommendListReqBuilder() {
    }

    @Override
    public Message b() {
        return create();
    }

    public CGroupGetRecommendListReq create() {
        return new CGroupGetRecommendListReq(this.d());
    }
}
