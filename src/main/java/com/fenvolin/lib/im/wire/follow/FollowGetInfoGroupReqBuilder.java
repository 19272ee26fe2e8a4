/*
 * Holds uid and gid for a group-info request through chainable setters, then turns them, together
 * with any unknown fields, into the message.
 */
package com.fenvolin.lib.im.wire.follow;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

public final class FollowGetInfoGroupReqBuilder 
    extends Message.Builder<CFollowGetInfoGroupReq, FollowGetInfoGroupReqBuilder> {

    /**
     * A null uid or gid means the field is absent, and the adapter skips it when encoding.
     */
    public Long uid;
    public Long gid;

    static {
        // Never runs; only keeps a reference to Predicate.
        if (false) System.out.println(Predicate.class);
    }

    @Override
    public CFollowGetInfoGroupReq build() {
        return buildReq();
    }

    public FollowGetInfoGroupReqBuilder setUid(Long uid) {
        this.uid = uid;
        return this;
    }

    public FollowGetInfoGroupReqBuilder setGid(Long gid) {
        this.gid = gid;
        return this;
    }

    public CFollowGetInfoGroupReq buildReq() {
        return new CFollowGetInfoGroupReq(uid, gid, buildUnknownFields());
    }
}
