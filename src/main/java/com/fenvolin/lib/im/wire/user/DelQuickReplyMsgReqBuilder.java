/*
 * Mutable holder that DelQuickReplyMsgReqAdapter.readFrom fills while decoding. build() then turns
 * the ids and the collected unknown fields into a CUserDelQuickReplyMsgReq.
 */
package com.fenvolin.lib.im.wire.user;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

import java.util.List;

public final class DelQuickReplyMsgReqBuilder extends Message.Builder<CUserDelQuickReplyMsgReq, DelQuickReplyMsgReqBuilder> {
    public List<Integer> ids;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }
    
    /**
     * The list is created up front so readFrom can append ids to it directly without creating one
     * first.
     */
    public DelQuickReplyMsgReqBuilder() {
        this.ids = com.squareup.wire.internal.Internal.newMutableList();
    }

    public CUserDelQuickReplyMsgReq build() {
        return new CUserDelQuickReplyMsgReq(this.ids, buildUnknownFields());
    }
}
