/*
 * Holds the optional uid for a single-user info request and builds the message with any unknown
 * fields. build and buildReq are equivalent, and a null uid leaves the field out of the encoding.
 */
package com.fenvolin.lib.im.wire.follow;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

public final class FollowGetInfoReqBuilder 
    extends Message.Builder<CFollowGetInfoReq, FollowGetInfoReqBuilder> {

    public Long uid;

    static {
        // Never runs; only keeps a reference to Predicate.
        if (false) System.out.println(Predicate.class);
    }

    @Override
    public CFollowGetInfoReq build() {
        return buildReq();
    }

    public FollowGetInfoReqBuilder setUid(Long uid) {
        this.uid = uid;
        return this;
    }

    public CFollowGetInfoReq buildReq() {
        return new CFollowGetInfoReq(uid, buildUnknownFields());
    }
}
