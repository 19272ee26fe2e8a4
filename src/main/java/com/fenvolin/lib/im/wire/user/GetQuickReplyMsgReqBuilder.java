package com.fenvolin.lib.im.wire.user;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

/**
 * Builder for CUserGetQuickReplyMsgReq, which has no fields of its own; build() passes only the
 * result of d().
 */
public final class GetQuickReplyMsgReqBuilder extends com.squareup.wire.a_2 {
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public Message b() {
        return build();
    }

    public CUserGetQuickReplyMsgReq build() {
        return new CUserGetQuickReplyMsgReq(this.d());
    }
}
