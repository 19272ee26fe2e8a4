/*
 * Builder that CUserAddQuickReplyMsgReqAdapter.decode fills. setMsgData returns the builder for
 * chaining, and build() pairs msgData with the unknown fields gathered during decode. A null
 * msgData means the field is left out on encode.
 */
package com.fenvolin.lib.im.wire.user;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

public final class CUserAddQuickReplyMsgReqBuilder extends Message.Builder<CUserAddQuickReplyMsgReq, CUserAddQuickReplyMsgReqBuilder> {
    public String msgData;

    static {
        // Never true; only keeps a reference to Predicate.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public CUserAddQuickReplyMsgReqBuilder() {
    }

    public CUserAddQuickReplyMsgReqBuilder setMsgData(String msgData) {
        this.msgData = msgData;
        return this;
    }

    @Override
    public CUserAddQuickReplyMsgReq build() {
        return new CUserAddQuickReplyMsgReq(this.msgData, this.buildUnknownFields());
    }
}
