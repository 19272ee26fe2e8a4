package com.fenvolin.lib.im.wire.user;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

/**
 * Builder for CUserGetQuickReplyMsgReq, which has no fields of its own; build() passes only the
 * result of buildUnknownFields().
 */
public final class GetQuickReplyMsgReqBuilder extends Message.Builder<CUserGetQuickReplyMsgReq, GetQuickReplyMsgReqBuilder> {
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public CUserGetQuickReplyMsgReq build() {
        return new CUserGetQuickReplyMsgReq(buildUnknownFields());
    }
}
