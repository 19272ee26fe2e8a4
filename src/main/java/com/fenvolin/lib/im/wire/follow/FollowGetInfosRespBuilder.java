/*
 * Accumulates decoded CContactInfo entries and unknown fields for a batch info response and builds
 * the message from them; build and buildResp return the same result.
 */
package com.fenvolin.lib.im.wire.follow;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.internal.Internal;

import java.util.List;

public final class FollowGetInfosRespBuilder 
    extends Message.Builder<CFollowGetInfosResp, FollowGetInfosRespBuilder> {

    public List<CContactInfo> followInfos;

    static {
        // Never runs; only keeps a reference to Predicate.
        if (false) System.out.println(Predicate.class);
    }

    public FollowGetInfosRespBuilder() {
        // Begins empty and mutable so decodeFrom can append without a null check.
        followInfos = Internal.newMutableList();
    }

    @Override
    public CFollowGetInfosResp build() {
        return buildResp();
    }

    public CFollowGetInfosResp buildResp() {
        return new CFollowGetInfosResp(followInfos, buildUnknownFields());
    }
}
