/*
 * Holds the optional message type and acknowledged message id for CMsgGetOfflineMsgAckReq. The
 * setters return the builder for chaining, and build() passes both values, null when unset, with
 * the collected unknown fields to the constructor.
 */
package com.fenvolin.lib.im.wire.msg;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

public final class CMsgGetOfflineMsgAckReqBuilder extends Message.Builder<CMsgGetOfflineMsgAckReq, CMsgGetOfflineMsgAckReqBuilder> {
    public Integer msgType;

    public Long ackMsgId;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public CMsgGetOfflineMsgAckReqBuilder() {
    }

    public CMsgGetOfflineMsgAckReqBuilder setMsgType(Integer msgType) {
        this.msgType = msgType;
        return this;
    }

    public CMsgGetOfflineMsgAckReqBuilder setAckMsgId(Long ackMsgId) {
        this.ackMsgId = ackMsgId;
        return this;
    }

    @Override
    public CMsgGetOfflineMsgAckReq build() {
        // No default values are applied here.
        return new CMsgGetOfflineMsgAckReq(this.msgType, this.ackMsgId, this.buildUnknownFields());
    }
}
