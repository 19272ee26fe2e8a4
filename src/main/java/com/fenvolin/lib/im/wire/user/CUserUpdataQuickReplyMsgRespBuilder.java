/*
 * Builder for the field-less CUserUpdataQuickReplyMsgResp. Its only state is the unknown fields
 * added during decode, which build() passes to the message.
 */
package com.fenvolin.lib.im.wire.user;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

public final class CUserUpdataQuickReplyMsgRespBuilder extends Message.Builder<CUserUpdataQuickReplyMsgResp, CUserUpdataQuickReplyMsgRespBuilder> {
    static {
        // Never true; only keeps a reference to Predicate.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public CUserUpdataQuickReplyMsgRespBuilder() {
    }

    @Override
    public CUserUpdataQuickReplyMsgResp build() {
        return new CUserUpdataQuickReplyMsgResp(this.buildUnknownFields());
    }
}
