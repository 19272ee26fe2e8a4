/*
 * Mutable holder for a CGroupGetOfflineMsgReq. The decoder or a caller sets gid, startId and limit
 * through chained setters that each return this. create, also reached through build, passes the
 * three values, null where unset, plus the collected unknown fields to the message constructor.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

public final class GroupGetOfflineMsgReqBuilder extends Message.Builder<CGroupGetOfflineMsgReq, GroupGetOfflineMsgReqBuilder> {
    public Long gid;
    public Long startId;
    public Integer limit;

    static {
        // Never runs; only keeps a reference to Predicate.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public GroupGetOfflineMsgReqBuilder() {
    }

    @Override
    public CGroupGetOfflineMsgReq build() {
        return create();
    }

    public GroupGetOfflineMsgReqBuilder setGid(Long gid) {
        this.gid = gid;
        return this;
    }

    public GroupGetOfflineMsgReqBuilder setStartId(Long startId) {
        this.startId = startId;
        return this;
    }

    public GroupGetOfflineMsgReqBuilder setLimit(Integer limit) {
        this.limit = limit;
        return this;
    }

    public CGroupGetOfflineMsgReq create() {
        // Fields left unset stay null here, and the adapter then leaves them out of the encoding.
        return new CGroupGetOfflineMsgReq(this.gid, this.startId, this.limit, buildUnknownFields());
    }
}
