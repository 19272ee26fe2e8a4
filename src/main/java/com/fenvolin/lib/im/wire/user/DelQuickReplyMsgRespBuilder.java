package com.fenvolin.lib.im.wire.user;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

/**
 * Builder for CUserDelQuickReplyMsgResp; it holds no fields, so build() passes only the result of
 * d().
 */
public final class DelQuickReplyMsgRespBuilder extends com.squareup.wire.a_2 {
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public Message b() {
        return build();
    }

    public CUserDelQuickReplyMsgResp build() {
        return new CUserDelQuickReplyMsgResp(this.d());
    }
}
