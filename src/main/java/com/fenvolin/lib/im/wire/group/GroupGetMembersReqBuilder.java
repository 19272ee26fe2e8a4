/*
 * Holds an optional gid and the unknown fields for a CGroupGetMembersReq. build and buildResp give
 * the same message.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

public final class GroupGetMembersReqBuilder extends Message.Builder<CGroupGetMembersReq, GroupGetMembersReqBuilder> {
    /**
     * Left null means the field is absent, and the adapter then writes nothing for tag 1.
     */
    public Long gid;

    public GroupGetMembersReqBuilder() {
    }

    @Override
    public CGroupGetMembersReq build() {
        return this.buildResp();
    }

    /**
     * Overwrites any earlier value and returns this builder for chaining.
     */
    public GroupGetMembersReqBuilder setGid(Long gid) {
        this.gid = gid;
        return this;
    }

    public CGroupGetMembersReq buildResp() {
        return new CGroupGetMembersReq(this.gid, this.buildUnknownFields());
    }

    static {
        // Never taken; only keeps a reference to Predicate.
        if(Boolean.FALSE) {
            System.out.println(Predicate.class);
        }

    }
}
