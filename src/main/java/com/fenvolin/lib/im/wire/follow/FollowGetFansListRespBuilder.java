/*
 * Collects decoded CFansInfo entries and unknown fields, then builds the response from them; build
 * and buildResp produce the same result.
 */
package com.fenvolin.lib.im.wire.follow;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.internal.Internal;

import java.util.List;

public final class FollowGetFansListRespBuilder 
    extends Message.Builder<CFollowGetFansListResp, FollowGetFansListRespBuilder> {

    public List<CFansInfo> fansInfos;

    static {
        // Never runs; only keeps a reference to Predicate.
        if (false) System.out.println(Predicate.class);
    }

    public FollowGetFansListRespBuilder() {
        // Starts with an empty mutable list so the adapter can append entries without a null
        // check.
        fansInfos = Internal.newMutableList();
    }

    @Override
    public CFollowGetFansListResp build() {
        return buildResp();
    }

    public CFollowGetFansListResp buildResp() {
        return new CFollowGetFansListResp(fansInfos, buildUnknownFields());
    }
}
