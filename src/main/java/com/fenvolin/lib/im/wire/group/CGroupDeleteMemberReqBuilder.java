/*
 * Holds gid and del_uid for a CGroupDeleteMemberReq as nullable values with chainable setters,
 * filled by hand or by the decoder. Null fields are omitted when the message is encoded, and build
 * and buildRequest return the same result.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

public final class CGroupDeleteMemberReqBuilder extends Message.Builder<CGroupDeleteMemberReq, CGroupDeleteMemberReqBuilder> {
    public Long del_uid;
    public Long gid;

    static {
        // Never runs; only keeps a reference to Predicate.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public CGroupDeleteMemberReq build() {
        return buildRequest();
    }

    public CGroupDeleteMemberReqBuilder setGid(Long gid) {
        this.gid = gid;
        return this;
    }

    public CGroupDeleteMemberReqBuilder setDelUid(Long del_uid) {
        this.del_uid = del_uid;
        return this;
    }

    public CGroupDeleteMemberReq buildRequest() {
        // Both ids are Long, so swapping the positional arguments would compile but exchange them.
        return new CGroupDeleteMemberReq(this.gid, this.del_uid, buildUnknownFields());
    }
}
