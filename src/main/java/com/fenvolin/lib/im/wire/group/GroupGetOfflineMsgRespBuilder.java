/*
 * Collects CGroupMsgContent entries and unknown fields for a CGroupGetOfflineMsgResp. The list
 * starts empty and mutable so the decoder can append to it directly, and create, also behind
 * build, hands that list and the unknown fields to the message.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

import java.util.List;

public final class GroupGetOfflineMsgRespBuilder extends Message.Builder<CGroupGetOfflineMsgResp, GroupGetOfflineMsgRespBuilder> {
    public List<CGroupMsgContent> msgDatas;

    static {
        // Never runs; only keeps a reference to Predicate.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public GroupGetOfflineMsgRespBuilder() {
        this.msgDatas = com.squareup.wire.internal.Internal.newMutableList();
    }

    @Override
    public CGroupGetOfflineMsgResp build() {
        return create();
    }

    public CGroupGetOfflineMsgResp create() {
        return new CGroupGetOfflineMsgResp(this.msgDatas, buildUnknownFields());
    }
}
