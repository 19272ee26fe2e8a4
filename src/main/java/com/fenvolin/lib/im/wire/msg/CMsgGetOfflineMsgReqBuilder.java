/*
 * Collects the four optional fields of CMsgGetOfflineMsgReq, each left null until set, and passes
 * them with any unknown fields to the message constructor in build(). The setters return the
 * builder so calls can chain, and the adapter's readRequest uses them to store decoded values.
 */
package com.fenvolin.lib.im.wire.msg;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

public final class CMsgGetOfflineMsgReqBuilder extends Message.Builder<CMsgGetOfflineMsgReq, CMsgGetOfflineMsgReqBuilder> {
    /**
     * Null means field 1 is unset, and the adapter then writes nothing for it.
     */
    public Integer msgType;

    public Integer limit;

    public Long startMsgid;

    public Long startTime;

    // Never runs; only keeps a reference to Predicate.
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public CMsgGetOfflineMsgReqBuilder() {
    }

    public CMsgGetOfflineMsgReqBuilder setMsgType(Integer msgType) {
        this.msgType = msgType;
        return this;
    }

    public CMsgGetOfflineMsgReqBuilder setLimit(Integer limit) {
        this.limit = limit;
        return this;
    }

    public CMsgGetOfflineMsgReqBuilder setStartMsgid(Long startMsgid) {
        this.startMsgid = startMsgid;
        return this;
    }

    public CMsgGetOfflineMsgReqBuilder setStartTime(Long startTime) {
        this.startTime = startTime;
        return this;
    }

    /**
     * Any field may still be null here; it is passed through as null.
     */
    public CMsgGetOfflineMsgReq build() {
        return new CMsgGetOfflineMsgReq(msgType, limit, startMsgid, startTime, buildUnknownFields());
    }
}
