/*
 * Mutable holder that CQuickReplyMsgDataAdapter fills while decoding; build() turns it into a
 * CQuickReplyMsgData. Each setter returns the builder for chaining. A field left null is treated
 * as absent and skipped by the adapter's encode.
 */
package com.fenvolin.lib.im.wire.user;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

public final class CQuickReplyMsgDataBuilder extends Message.Builder<CQuickReplyMsgData, CQuickReplyMsgDataBuilder> {
    public Integer id;
    public Integer isDefault;
    public String msgData;

    static {
        // Never true; only keeps a reference to Predicate.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public CQuickReplyMsgDataBuilder() {
    }

    public CQuickReplyMsgDataBuilder setId(Integer id) {
        this.id = id;
        return this;
    }

    public CQuickReplyMsgDataBuilder setIsDefault(Integer isDefault) {
        this.isDefault = isDefault;
        return this;
    }

    public CQuickReplyMsgDataBuilder setMsgData(String msgData) {
        this.msgData = msgData;
        return this;
    }

    @Override
    public CQuickReplyMsgData build() {
        // The unknown fields added during decode are passed along, so re-encoding keeps them.
        return new CQuickReplyMsgData(this.id, this.isDefault, this.msgData, this.buildUnknownFields());
    }
}
