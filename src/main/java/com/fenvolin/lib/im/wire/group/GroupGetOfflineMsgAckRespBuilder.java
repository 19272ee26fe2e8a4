package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

/**
 * Builds CGroupGetOfflineMsgAckResp, which declares no fields, so create() passes only buildUnknownFields().
 */
public final class GroupGetOfflineMsgAckRespBuilder extends Message.Builder<CGroupGetOfflineMsgAckResp, GroupGetOfflineMsgAckRespBuilder> {
    static {
        // Never runs; only keeps a reference to Predicate.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public GroupGetOfflineMsgAckRespBuilder() {
    }

    @Override
    public CGroupGetOfflineMsgAckResp build() {
        return create();
    }

    public CGroupGetOfflineMsgAckResp create() {
        return new CGroupGetOfflineMsgAckResp(buildUnknownFields());
    }
}
