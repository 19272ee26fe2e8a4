/*
 * Collects a message type, a message id and an acknowledged message id through chained setters.
 * build() then passes them, with any stored unknown fields, to the CMsgAckContent constructor.
 */
package com.fenvolin.lib.im.wire.msg;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

public final class CMsgAckContentBuilder extends Message.Builder<CMsgAckContent, CMsgAckContentBuilder> {
    public Integer msgType;

    public Long msgId;

    public Long ackMsgId;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public CMsgAckContentBuilder() {
    }

    public CMsgAckContentBuilder setMsgType(Integer msgType) {
        this.msgType = msgType;
        return this;
    }

    public CMsgAckContentBuilder setMsgId(Long msgId) {
        this.msgId = msgId;
        return this;
    }

    public CMsgAckContentBuilder setAckMsgId(Long ackMsgId) {
        this.ackMsgId = ackMsgId;
        return this;
    }

    @Override
    public CMsgAckContent build() {
        // Unset fields reach the constructor as null, because nothing here checks or fills them.
        return new CMsgAckContent(this.msgType, this.msgId, this.ackMsgId, this.buildUnknownFields());
    }
}
