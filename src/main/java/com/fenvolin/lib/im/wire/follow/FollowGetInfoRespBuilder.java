/*
 * Holds the optional CFollowInfo of a single-user info response and builds the message with any
 * unknown fields collected during decoding; build and buildResp return the same result.
 */
package com.fenvolin.lib.im.wire.follow;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

public final class FollowGetInfoRespBuilder 
    extends Message.Builder<CFollowGetInfoResp, FollowGetInfoRespBuilder> {

    /**
     * Null means absent, and the adapter then skips field 1.
     */
    public CFollowInfo followInfo;

    static {
        // Never runs; only keeps a reference to Predicate.
        if (false) System.out.println(Predicate.class);
    }

    @Override
    public CFollowGetInfoResp build() {
        return buildResp();
    }

    public FollowGetInfoRespBuilder setFollowInfo(CFollowInfo followInfo) {
        this.followInfo = followInfo;
        return this;
    }

    public CFollowGetInfoResp buildResp() {
        return new CFollowGetInfoResp(followInfo, buildUnknownFields());
    }
}
