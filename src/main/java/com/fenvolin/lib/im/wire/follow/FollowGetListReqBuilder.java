package com.fenvolin.lib.im.wire.follow;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

/**
 * page and limit stay null until set. Setters return this for chaining.
 */
public final class FollowGetListReqBuilder 
    extends Message.Builder<CFollowGetListReq, FollowGetListReqBuilder> {

    public Integer page;
    public Integer limit;

    static {
        // Never runs; only keeps a reference to Predicate.
        if (false) System.out.println(Predicate.class);
    }

    @Override
    public CFollowGetListReq build() {
        return buildReq();
    }

    public FollowGetListReqBuilder setPage(Integer page) {
        this.page = page;
        return this;
    }

    public FollowGetListReqBuilder setLimit(Integer limit) {
        this.limit = limit;
        return this;
    }

    public CFollowGetListReq buildReq() {
        // The constructor takes limit before page. Both are Integer, so swapping them still
        // compiles but silently exchanges the values.
        return new CFollowGetListReq(limit, page, buildUnknownFields());
    }
}
