/*
 * Builder for the field-less CUserAddQuickReplyMsgResp. Its only state is the unknown fields the
 * adapter adds while decoding, which build() hands to the message.
 */
package com.fenvolin.lib.im.wire.user;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

public final class CUserAddQuickReplyMsgRespBuilder extends Message.Builder<CUserAddQuickReplyMsgResp, CUserAddQuickReplyMsgRespBuilder> {
    static {
        // Never true; only keeps a reference to Predicate.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public CUserAddQuickReplyMsgRespBuilder() {
    }

    @Override
    public CUserAddQuickReplyMsgResp build() {
        return new CUserAddQuickReplyMsgResp(this.buildUnknownFields());
    }
}
