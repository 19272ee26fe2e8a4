/*
 * Builder that CUserUpdataQuickReplyMsgReqAdapter.decode fills with the nested CQuickReplyMsgData.
 * setQuickMsg returns the builder for chaining, and build() passes quickMsg plus the collected
 * unknown fields to the message. Leaving quickMsg null makes encode omit tag 1 entirely.
 */
package com.fenvolin.lib.im.wire.user;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

public final class CUserUpdataQuickReplyMsgReqBuilder extends Message.Builder<CUserUpdataQuickReplyMsgReq, CUserUpdataQuickReplyMsgReqBuilder> {
    public CQuickReplyMsgData quickMsg;

    static {
        // Never true; only keeps a reference to Predicate.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public CUserUpdataQuickReplyMsgReqBuilder() {
    }

    public CUserUpdataQuickReplyMsgReqBuilder setQuickMsg(CQuickReplyMsgData quickMsg) {
        this.quickMsg = quickMsg;
        return this;
    }

    @Override
    public CUserUpdataQuickReplyMsgReq build() {
        return new CUserUpdataQuickReplyMsgReq(this.quickMsg, this.buildUnknownFields());
    }
}
