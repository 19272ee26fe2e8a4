/*
 * Gathers the CQuickReplyMsgData entries as GetQuickReplyMsgRespAdapter decodes them. build() then
 * passes the list and the unknown fields to CUserGetQuickReplyMsgResp.
 */
package com.fenvolin.lib.im.wire.user;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

import java.util.List;

public final class GetQuickReplyMsgRespBuilder extends Message.Builder<CUserGetQuickReplyMsgResp, GetQuickReplyMsgRespBuilder> {
    public List<CQuickReplyMsgData> quickReplyMsgs;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }
    
    /**
     * The list starts empty so readFrom can append each decoded element without creating it first.
     */
    public GetQuickReplyMsgRespBuilder() {
        this.quickReplyMsgs = com.squareup.wire.internal.Internal.newMutableList();
    }

    public CUserGetQuickReplyMsgResp build() {
        return new CUserGetQuickReplyMsgResp(this.quickReplyMsgs, buildUnknownFields());
    }
}
