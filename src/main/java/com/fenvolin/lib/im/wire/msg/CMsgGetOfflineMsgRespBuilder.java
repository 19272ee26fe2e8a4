/*
 * Accumulates the fields of CMsgGetOfflineMsgResp. readResponse adds to the public msgs list
 * directly and uses the chaining setters for the three scalar fields. build() passes all four,
 * plus the unknown fields, to the message constructor.
 */
package com.fenvolin.lib.im.wire.msg;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.internal.Internal;

import java.util.List;

import okio.ByteString;

public final class CMsgGetOfflineMsgRespBuilder extends Message.Builder<CMsgGetOfflineMsgResp, CMsgGetOfflineMsgRespBuilder> {
    public List<ByteString> msgs;

    public Integer msgType;

    public Long lastMsgid;

    public Long lastTime;

    // Never runs; only keeps a reference to Predicate.
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public CMsgGetOfflineMsgRespBuilder() {
        // Starting with an empty mutable list lets callers and the adapter add entries at once; a
        // response with no tag 1 entries builds with this empty list.
        this.msgs = Internal.newMutableList();
    }

    public CMsgGetOfflineMsgRespBuilder setMsgType(Integer msgType) {
        this.msgType = msgType;
        return this;
    }

    public CMsgGetOfflineMsgRespBuilder setLastMsgid(Long lastMsgid) {
        this.lastMsgid = lastMsgid;
        return this;
    }

    public CMsgGetOfflineMsgRespBuilder setLastTime(Long lastTime) {
        this.lastTime = lastTime;
        return this;
    }

    public CMsgGetOfflineMsgResp build() {
        return new CMsgGetOfflineMsgResp(msgs, msgType, lastMsgid, lastTime, buildUnknownFields());
    }
}
