/*
 * Holds from_uid and to_uid as nullable Longs for CMsgMergeWXinMsgReq. Callers and readRequest use
 * the chaining setters, and build() passes both fields, with the unknown fields, to the message
 * constructor.
 */
package com.fenvolin.lib.im.wire.msg;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

public final class CMsgMergeWXinMsgReqBuilder extends Message.Builder<CMsgMergeWXinMsgReq, CMsgMergeWXinMsgReqBuilder> {
    /**
     * Null leaves tag 1 out of the encoded request.
     */
    public Long fromUid;

    public Long toUid;

    // Never runs; only keeps a reference to Predicate.
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public CMsgMergeWXinMsgReqBuilder() {
    }

    public CMsgMergeWXinMsgReqBuilder setFromUid(Long fromUid) {
        this.fromUid = fromUid;
        return this;
    }

    public CMsgMergeWXinMsgReqBuilder setToUid(Long toUid) {
        this.toUid = toUid;
        return this;
    }

    public CMsgMergeWXinMsgReq build() {
        return new CMsgMergeWXinMsgReq(fromUid, toUid, buildUnknownFields());
    }
}
