/*
 * Gathers CGroupInfo entries and unknown fields, then produces a CGroupGetListResp. build and
 * buildResp give the same result.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.internal.Internal;

import java.util.List;

public final class GroupGetListRespBuilder extends Message.Builder<CGroupGetListResp, GroupGetListRespBuilder> {
    /**
     * Starts empty and mutable so the response adapter can append to it. This same list object is
     * handed to the message constructor.
     */
    public List<CGroupInfo> user_group_infos = Internal.newMutableList();

    public GroupGetListRespBuilder() {
    }

    @Override
    public CGroupGetListResp build() {
        return this.buildResp();
    }

    public CGroupGetListResp buildResp() {
        // buildUnknownFields returns the bytes gathered through addUnknownField while decoding.
        return new CGroupGetListResp(this.user_group_infos, this.buildUnknownFields());
    }

    static {
        // Never taken; only keeps a reference to Predicate.
        if(Boolean.FALSE) {
            System.out.println(Predicate.class);
        }

    }
}
