/*
 * Collects an optional id, member entries and unknown fields, then produces a
 * CGroupGetMembersResp. build and buildResp give the same result.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.internal.Internal;

import java.util.List;

public final class GroupGetMembersRespBuilder extends Message.Builder<CGroupGetMembersResp, GroupGetMembersRespBuilder> {
    /**
     * Left null means no tag 1 is written for the response.
     */
    public Long gid;
    /**
     * Starts empty and mutable so the adapter can append decoded members directly. This same list
     * object is handed to the message constructor.
     */
    public List<CGroupMemberInfo> group_member_infos = Internal.newMutableList();

    public GroupGetMembersRespBuilder() {
    }

    @Override
    public CGroupGetMembersResp build() {
        return this.buildResp();
    }

    /**
     * Overwrites the earlier id and returns this builder for chaining.
     */
    public GroupGetMembersRespBuilder setGid(Long gid) {
        this.gid = gid;
        return this;
    }

    public CGroupGetMembersResp buildResp() {
        return new CGroupGetMembersResp(this.gid, this.group_member_infos, this.buildUnknownFields());
    }

    static {
        // Never taken; only keeps a reference to Predicate.
        if(Boolean.FALSE) {
            System.out.println(Predicate.class);
        }

    }
}
