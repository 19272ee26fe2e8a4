/*
 * Collects the uid list for a batch info request, either by appending to the list the constructor
 * creates or by replacing that list through setUids. It then builds the message with any unknown
 * fields.
 */
package com.fenvolin.lib.im.wire.follow;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.internal.Internal;

import java.util.List;

public final class FollowGetInfosReqBuilder 
    extends Message.Builder<CFollowGetInfosReq, FollowGetInfosReqBuilder> {

    public List<Long> uids;

    static {
        // Never runs; only keeps a reference to Predicate.
        if (false) System.out.println(Predicate.class);
    }

    public FollowGetInfosReqBuilder() {
        uids = Internal.newMutableList();
    }

    @Override
    public CFollowGetInfosReq build() {
        return buildReq();
    }

    public FollowGetInfosReqBuilder setUids(List<Long> uids) {
        // Throws before the assignment if any element is null, which leaves the previous list in
        // place.
        Internal.checkElementsNotNull(uids);
        this.uids = uids;
        return this;
    }

    public CFollowGetInfosReq buildReq() {
        return new CFollowGetInfosReq(uids, buildUnknownFields());
    }
}
