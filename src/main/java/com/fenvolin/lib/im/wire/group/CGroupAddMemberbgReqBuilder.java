/*
 * Collects the fields of a CGroupAddMemberbgReq while it is decoded or assembled by hand, then
 * constructs the message. gid and join_type stay null until set, and the adapter treats null as
 * absent. add_uid starts as an empty mutable list that callers and the decoder append to.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.internal.Internal;

import java.util.List;

public final class CGroupAddMemberbgReqBuilder extends Message.Builder<CGroupAddMemberbgReq, CGroupAddMemberbgReqBuilder> {
    public Long gid;
    public Integer join_type;
    /**
     * The decoder adds to this list directly instead of through a setter.
     */
    public List<Long> add_uid = Internal.newMutableList();

    static {
        // Never runs; only keeps a reference to Predicate.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public CGroupAddMemberbgReq build() {
        return buildRequest();
    }

    public CGroupAddMemberbgReqBuilder setGid(Long gid) {
        this.gid = gid;
        return this;
    }

    public CGroupAddMemberbgReqBuilder setJoinType(Integer join_type) {
        this.join_type = join_type;
        return this;
    }

    public CGroupAddMemberbgReq buildRequest() {
        // Arguments are positional, so their order must follow the message constructor;
        // buildUnknownFields supplies the raw fields kept by the decoder.
        return new CGroupAddMemberbgReq(this.gid, this.add_uid, this.join_type, buildUnknownFields());
    }
}
