package com.fenvolin.lib.im.wire.user;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

/**
 * Builder for CUserDelQuickReplyMsgResp; it holds no fields, so build() passes only the result of
 * buildUnknownFields().
 */
public final class DelQuickReplyMsgRespBuilder extends Message.Builder<CUserDelQuickReplyMsgResp, DelQuickReplyMsgRespBuilder> {
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public CUserDelQuickReplyMsgResp build() {
        return new CUserDelQuickReplyMsgResp(buildUnknownFields());
    }
}
