package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

/**
 * Builds CGroupGetOfflineMsgAckResp, which declares no fields, so create() passes only this.d().
 */
public final class GroupGetOfflineMsgAckRespBuilder extends com.squareup.wire.a_2 {
    static {
        // Never runs; only keeps a reference to Predicate.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public GroupGetOfflineMsgAckRespBuilder() {
    }

    @Override
    public Message b() {
        return create();
    }

    public CGroupGetOfflineMsgAckResp create() {
        return new CGroupGetOfflineMsgAckResp(this.d());
    }
}
